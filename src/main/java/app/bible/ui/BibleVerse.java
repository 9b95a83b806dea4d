/*
 * Holds one verse row plus optional book, heading and highlight details, and maps numeric book ids
 * to display names and chapter counts. The constructor fills only chapter, verse, text, bookId,
 * verseCount and translation; bookName, bookAbbrev, testament, section, bookOrder, heading and
 * color keep their defaults (null or 0) until a caller assigns the public fields. The two static
 * lookups share one id scheme: most books sit at multiples of ten, and the other books take ids in
 * between, such as 165, 192 or 462 through 469.
 */
package app.bible.ui;

public final class BibleVerse {
    public int chapter;
    public String bookName;
    public String text;
    /**
     * Key for bookNameFor and chapterCountFor; an id that neither switch lists yields "Unknown
     * Book ID" and 0.
     */
    public int bookId;
    public String translation;
    public String bookAbbrev;
    public String testament;
    public String section;
    public int bookOrder;
    public String heading;
    public int verse;
    public int verseCount;
    /** Highlight rows: the highlight colour. */
    public String color;

    /**
     * The arguments come in a different order from the field declarations. Because the first two
     * are both ints, swapping chapter and verse still compiles, so callers must pass chapter
     * first.
     */
    public BibleVerse(int chapter, int verse, String text, int bookId, int verseCount, String translation) {
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.bookId = bookId;
        this.verseCount = verseCount;
        this.translation = translation;
    }

    /**
     * Resolves a book id to a display name by exact match only. Ids are sparse, so a neighbouring
     * value such as 231 or 475 gets the fallback string, not the nearest book. Every path returns
     * a non-null string.
     */
    public static String bookNameFor(int bookId) {
        switch (bookId) {
            case 10:
                return "Genesis";
            case 20:
                return "Exodus";
            case 30:
                return "Leviticus";
            case 40:
                return "Numbers";
            case 50:
                return "Deuteronomy";
            case 60:
                return "Joshua";
            case 70:
                return "Judges";
            case 80:
                return "Ruth";
            case 90:
                return "1 Samuel";
            case 100:
                return "2 Samuel";
            case 110:
                return "1 Kings";
            case 120:
                return "2 Kings";
            case 130:
                return "1 Chronicles";
            case 140:
                return "2 Chronicles";
            case 150:
                return "Ezra";
            case 160:
                return "Nehemiah";
            case 165:
                return "1 Esdras";
            case 170:
                return "Tobit";
            case 180:
                return "Judith";
            case 190:
                return "Esther";
            case 192:
                return "Greek Esther";
            case 220:
                return "Job";
            case 230:
                return "Psalms";
            case 232:
                return "Psalm 151";
            case 240:
                return "Proverbs";
            case 250:
                return "Ecclesiastes";
            case 260:
                return "Song of Solomon";
            case 270:
                return "Wisdom";
            case 280:
                return "Sirach";
            case 290:
                return "Isaiah";
            case 300:
                return "Jeremiah";
            case 310:
                return "Lamentations";
            case 315:
                return "Letter of Jeremiah";
            case 320:
                return "Baruch";
            case 323:
                return "Song of the Three Young Men";
            case 325:
                return "Susanna";
            case 330:
                return "Ezekiel";
            case 340:
                return "Daniel";
            case 345:
                return "Bel and the Dragon";
            case 350:
                return "Hosea";
            case 360:
                return "Joel";
            case 370:
                return "Amos";
            case 380:
                return "Obadiah";
            case 390:
                return "Jonah";
            case 400:
                return "Micah";
            case 410:
                return "Nahum";
            case 420:
                return "Habakkuk";
            case 430:
                return "Zephaniah";
            case 440:
                return "Haggai";
            case 450:
                return "Zechariah";
            case 460:
                return "Malachi";
            case 462:
                return "1 Maccabees";
            case 464:
                return "2 Maccabees";
            case 480:
                return "Mark";
            case 490:
                return "Luke";
            case 500:
                return "John";
            case 510:
                return "Acts";
            case 520:
                return "Romans";
            case 530:
                return "1 Corinthians";
            case 540:
                return "2 Corinthians";
            case 550:
                return "Galatians";
            case 560:
                return "Ephesians";
            case 570:
                return "Philippians";
            case 580:
                return "Colossians";
            case 590:
                return "1 Thessalonians";
            case 600:
                return "2 Thessalonians";
            case 610:
                return "1 Timothy";
            case 620:
                return "2 Timothy";
            case 630:
                return "Titus";
            case 640:
                return "Philemon";
            case 650:
                return "Hebrews";
            case 660:
                return "James";
            case 670:
                return "1 Peter";
            case 680:
                return "2 Peter";
            case 690:
                return "1 John";
            case 700:
                return "2 John";
            case 710:
                return "3 John";
            case 720:
                return "Jude";
            case 730:
                return "Revelation";
            // Ids 466 to 470 are matched only after the outer switch misses. The result is the
            // same as if they were outer cases, but each id must appear once across both switches,
            // because an outer match would hide an inner one. Example: 468 misses every outer
            // case, reaches here and returns "2 Esdras".
            default:
                switch (bookId) {
                    case 466:
                        return "3 Maccabees";
                    case 467:
                        return "4 Maccabees";
                    case 468:
                        return "2 Esdras";
                    case 469:
                        return "Prayer of Manasseh";
                    case 470:
                        return "Matthew";
                    // Callers can detect an unmapped id only by comparing against this exact
                    // string.
                    default:
                        return "Unknown Book ID";
                }
        }
    }

    /**
     * Gives chapter counts for the same ids that bookNameFor names, using grouped case labels
     * where books share a count. The return type is boxed, but every path returns a number, so
     * test for 0 rather than null. Example: 190 falls through with 150 and 192 to return 10; 999
     * reaches the default and returns 0.
     */
    public static Integer chapterCountFor(int bookId) {
        switch (bookId) {
            case 10:
                return 50;
            case 20:
                return 40;
            case 30:
                return 27;
            case 40:
                return 36;
            case 50:
                return 34;
            case 60:
                return 24;
            case 70:
                return 21;
            case 80:
                return 4;
            case 90:
                return 31;
            case 100:
                return 24;
            case 110:
                return 22;
            case 120:
                return 25;
            case 130:
                return 29;
            case 140:
                return 36;
            // Fall-through group: these three ids share 10 chapters, so giving one of them a
            // different count needs its own case and return.
            case 150:
            case 190:
            case 192:
                return 10;
            case 160:
                return 13;
            case 165:
                return 9;
            case 170:
                return 14;
            case 180:
                return 16;
            case 220:
                return 42;
            case 230:
                return 150;
            case 232:
                return 1;
            case 240:
                return 31;
            case 250:
                return 12;
            case 260:
                return 8;
            case 270:
                return 19;
            case 280:
                return 51;
            case 290:
                return 66;
            case 300:
                return 52;
            case 310:
            case 320:
                return 5;
            case 315:
            case 323:
            case 325:
            case 345:
            case 380:
                return 1;
            case 330:
                return 48;
            case 340:
                return 12;
            case 350:
                return 14;
            case 360:
                return 3;
            case 370:
                return 9;
            case 390:
            case 460:
                return 4;
            case 400:
                return 7;
            case 410:
            case 420:
            case 430:
                return 3;
            case 440:
                return 2;
            case 450:
                return 14;
            case 464:
                return 15;
            case 466:
                return 7;
            case 467:
                return 18;
            case 462:
            case 468:
            case 480:
            case 530:
                return 16;
            case 469:
                return 1;
            case 660:
            case 670:
            case 690:
                return 5;
            case 490:
                return 24;
            case 500:
                return 21;
            case 610:
                return 6;
            case 470:
            case 510:
                return 28;
            case 520:
                return 16;
            case 540:
            case 650:
                return 13;
            case 550:
            case 560:
                return 6;
            case 570:
            case 580:
            case 620:
                return 4;
            case 590:
                return 5;
            case 600:
            case 630:
            case 680:
                return 3;
            case 640:
            case 700:
            case 710:
            case 720:
                return 1;
            case 730:
                return 22;
            // An id that bookNameFor names but this switch omits would report 0 chapters, so both
            // switches must change together when a book is added.
            default:
                return 0;
        }
    }
}
