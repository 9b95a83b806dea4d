/*
 * Holds one verse row as public mutable fields. The constructor fills six of them (book id,
 * chapter, text, verse number, word count and label) and leaves the rest at their defaults for
 * callers to set. Two static lookups map a numeric book id from 6630 to 6702 to that book's
 * chapter count and display name. The ids run consecutively from Genesis to Revelation and include
 * Tobit, Judith, the Maccabees, Wisdom, Sirach and Baruch, seventy-three books in all. The lookups
 * differ on unknown ids: chapterCount throws, while bookName returns a placeholder.
 */
package app.bible.verse;

import app.util.StringFormatter;

public final class VerseData {

    /**
     * A book id in the form the static lookups use, for example 6630 for Genesis.
     */
    public int bookId;
    public int chapter;
    public int verseNumber;
    public String text;
    public int wordCount;
    public String label;
    public String source;
    public String heading;
    public int position;
    public String summary;
    public String version;
    public String language;
    /** Highlight rows: the book name stored with the highlight and the date it was made. */
    public String bookName;
    public String detail;
    /**
     * The parameter order puts text before verseNumber, unlike the field order, so the two must
     * not be swapped at call sites.
     */
    public VerseData(int bookId, int chapter, String text, int verseNumber, int wordCount, String label) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.text = text;
        this.verseNumber = verseNumber;
        this.wordCount = wordCount;
        this.label = label;
    }
    /**
     * Returns a boxed Integer even though every branch yields an int. For example,
     * chapterCount(6652) gives 150 for Psalm, the largest entry.
     */
    public static Integer chapterCount(int bookId) {
        return switch (bookId) {
            case 6630 -> 50;
            case 6631 -> 40;
            case 6632 -> 27;
            case 6633 -> 36;
            case 6634 -> 34;
            case 6635 -> 24;
            case 6636 -> 21;
            case 6637 -> 4;
            case 6638 -> 31;
            case 6639 -> 24;
            case 6640 -> 22;
            case 6641 -> 25;
            case 6642 -> 29;
            case 6643 -> 36;
            case 6644 -> 10;
            case 6645 -> 13;
            case 6646 -> 14;
            case 6647 -> 16;
            case 6648 -> 10;
            case 6649 -> 16;
            case 6650 -> 15;
            case 6651 -> 42;
            case 6652 -> 150;
            case 6653 -> 31;
            case 6654 -> 12;
            case 6655 -> 8;
            case 6656 -> 19;
            case 6657 -> 51;
            case 6658 -> 66;
            case 6659 -> 52;
            // Grouped labels share one count. Here 6660 and 6661 (Lamentations and Baruch) both
            // have 5 chapters.
            case 6660, 6661 -> 5;
            case 6662 -> 48;
            case 6663 -> 12;
            case 6664 -> 14;
            case 6665 -> 3;
            case 6666 -> 9;
            case 6667 -> 1;
            case 6668 -> 4;
            case 6669 -> 7;
            case 6670, 6671, 6672 -> 3;
            case 6673 -> 2;
            case 6674 -> 14;
            case 6675 -> 4;
            case 6676 -> 28;
            case 6677 -> 16;
            case 6678 -> 24;
            case 6679 -> 21;
            case 6680 -> 28;
            case 6681, 6682 -> 16;
            case 6683 -> 13;
            case 6684, 6685 -> 6;
            case 6686, 6687 -> 4;
            case 6688 -> 5;
            case 6689 -> 3;
            case 6690 -> 6;
            case 6691 -> 4;
            case 6692 -> 3;
            case 6693 -> 1;
            case 6694 -> 13;
            case 6695, 6696 -> 5;
            case 6697 -> 3;
            case 6698 -> 5;
            // 2 John, 3 John and Jude share the one-chapter value, as do 6667 (Obadiah) and 6693
            // (Philemon).
            case 6699, 6700, 6701 -> 1;
            case 6702 -> 22;
            // Any id outside 6630..6702 throws IllegalArgumentException with the id appended to
            // the message.
            default -> throw new IllegalArgumentException(StringFormatter.concat("Invalid book ID: ", bookId));
        };
    }
    /**
     * Unlike chapterCount, this never throws. An unmapped id yields "Unknown Book", and a later
     * chapterCount call on the same id would throw.
     */
    public static String bookName(int bookId) {
        return switch (bookId) {
            case 6630 -> "Genesis";
            case 6631 -> "Exodus";
            case 6632 -> "Leviticus";
            case 6633 -> "Numbers";
            case 6634 -> "Deuteronomy";
            case 6635 -> "Joshua";
            case 6636 -> "Judges";
            case 6637 -> "Ruth";
            case 6638 -> "1 Samuel";
            case 6639 -> "2 Samuel";
            case 6640 -> "1 Kings";
            case 6641 -> "2 Kings";
            case 6642 -> "1 Chronicles";
            case 6643 -> "2 Chronicles";
            case 6644 -> "Ezra";
            case 6645 -> "Nehemiah";
            case 6646 -> "Tobit";
            case 6647 -> "Judith";
            case 6648 -> "Esther";
            case 6649 -> "1 Maccabees";
            case 6650 -> "2 Maccabees";
            case 6651 -> "Job";
            // The display label for 6652 is the singular "Psalm".
            case 6652 -> "Psalm";
            case 6653 -> "Proverbs";
            case 6654 -> "Ecclesiastes";
            case 6655 -> "Song of Solomon";
            case 6656 -> "Wisdom";
            case 6657 -> "Sirach";
            case 6658 -> "Isaiah";
            case 6659 -> "Jeremiah";
            case 6660 -> "Lamentations";
            case 6661 -> "Baruch";
            case 6662 -> "Ezekiel";
            case 6663 -> "Daniel";
            case 6664 -> "Hosea";
            case 6665 -> "Joel";
            case 6666 -> "Amos";
            case 6667 -> "Obadiah";
            case 6668 -> "Jonah";
            case 6669 -> "Micah";
            case 6670 -> "Nahum";
            case 6671 -> "Habakkuk";
            case 6672 -> "Zephaniah";
            case 6673 -> "Haggai";
            case 6674 -> "Zechariah";
            case 6675 -> "Malachi";
            case 6676 -> "Matthew";
            case 6677 -> "Mark";
            case 6678 -> "Luke";
            case 6679 -> "John";
            case 6680 -> "Acts";
            case 6681 -> "Romans";
            case 6682 -> "1 Corinthians";
            case 6683 -> "2 Corinthians";
            case 6684 -> "Galatians";
            case 6685 -> "Ephesians";
            case 6686 -> "Philippians";
            case 6687 -> "Colossians";
            case 6688 -> "1 Thessalonians";
            case 6689 -> "2 Thessalonians";
            case 6690 -> "1 Timothy";
            case 6691 -> "2 Timothy";
            case 6692 -> "Titus";
            case 6693 -> "Philemon";
            case 6694 -> "Hebrews";
            case 6695 -> "James";
            case 6696 -> "1 Peter";
            case 6697 -> "2 Peter";
            case 6698 -> "1 John";
            case 6699 -> "2 John";
            case 6700 -> "3 John";
            case 6701 -> "Jude";
            case 6702 -> "Revelation";
            default -> "Unknown Book";
        };
    }

}
