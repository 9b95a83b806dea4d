package app.bible.adapter;

/**
 * One verse of the kreds (type 0) Bible: the book id (6630 to 6702), the verse text (may carry
 * HTML), the verse number within its chapter and the chapter number.
 */
public final class Verse {
    public final int bookId;
    public final String text;
    public final int versePosition;
    public final int chapterNumber;

    public Verse(int bookId, String text, int versePosition, int chapterNumber) {
        this.bookId = bookId;
        this.text = text;
        this.versePosition = versePosition;
        this.chapterNumber = chapterNumber;
    }
}
