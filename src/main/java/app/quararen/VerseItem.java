/*
 * Holds one verse's book, chapter, text, verse range and optional row color, and maps numeric book
 * IDs to chapter counts through a static lookup. VerseAdapter renders text, number and color;
 * VerseMenuListener copies, shares or bookmarks using text, verseNumber and verseEnd.
 */
package app.quararen;

import app.util.StringFormatter;

public final class VerseItem {
    /**
     * footnote, language, startOffset, subtitle, title and translation are not set by the
     * constructor and stay null or 0 until assigned directly.
     */
    public String footnote;
    public String language;
    public int startOffset;
    public String subtitle;
    /**
     * May contain HTML, which VerseAdapter renders with Html.fromHtml; null makes copy and share
     * show a failure message.
     */
    public String text;
    public String title;
    public String translation;
    /**
     * Passed unchanged into BookmarkEntry along with verseNumber when a verse is bookmarked.
     */
    public int verseEnd;
    public int verseNumber;
    public int book;
    public int chapter;
    /**
     * Null leaves the row transparent; otherwise it must be a string Color.parseColor accepts, or
     * binding throws IllegalArgumentException.
     */
    public String color;




    /**
     * Stores the six values as given, with no range or null checks.
     */
    public VerseItem(int book, int chapter, String text, int verseNumber, int verseEnd, String color) {
        this.book = book;
        this.chapter = chapter;
        this.text = text;
        this.verseNumber = verseNumber;
        this.verseEnd = verseEnd;
        this.color = color;
    }




    /**
     * Returns a boxed count, never null, for 73 listed IDs: multiples of 10 from 10 to 730 except
     * 200 and 210, plus 462 and 464. For example, 230 returns 150 and 462 returns 16, while 200, 0
     * or any negative ID reaches the default branch.
     */
    public static Integer chapterCountForBook(int bookid) {
        switch (bookid) {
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
            case 150:
                return 10;
            case 160:
                return 13;
            case 170:
                return 14;
            case 180:
                return 16;
            case 190:
                return 10;
            case 220:
                return 42;
            case 230:
                return 150;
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
                return 5;
            case 320:
                return 5;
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
            case 380:
                return 1;
            case 390:
                return 4;
            case 400:
                return 7;
            case 410:
                return 3;
            case 420:
                return 3;
            case 430:
                return 3;
            case 440:
                return 2;
            case 450:
                return 14;
            case 460:
                return 4;
            case 462:
                return 16;
            case 464:
                return 15;
            case 470:
                return 28;
            case 480:
                return 16;
            case 490:
                return 24;
            case 500:
                return 21;
            case 510:
                return 28;
            case 520:
                return 16;
            case 530:
                return 16;
            case 540:
                return 13;
            case 550:
                return 6;
            case 560:
                return 6;
            case 570:
                return 4;
            case 580:
                return 4;
            case 590:
                return 5;
            case 600:
                return 3;
            case 610:
                return 6;
            case 620:
                return 4;
            case 630:
                return 3;
            case 640:
                return 1;
            case 650:
                return 13;
            case 660:
                return 5;
            case 670:
                return 5;
            case 680:
                return 3;
            case 690:
                return 5;
            case 700:
                return 1;
            case 710:
                return 1;
            case 720:
                return 1;
            case 730:
                return 22;

            default:
                // Unlisted IDs fail loudly instead of returning a count.
                throw new IllegalArgumentException(StringFormatter.format("Invalid book ID: ", bookid));
        }
    }


}
