/*
 * Holds one book's fixed catalogue data plus a mutable progressPercent, which BookLoadTask fills
 * with a 0 to 100 completion value before the list is handed to the UI.
 */
package app.bible.adapter;

public final class BookEntry {
    public final int bookId;
    public final String bookName;
    public final int chapterCount;
    public final String testament;
    public final String shortName;
    public int progressPercent;

    public BookEntry(int bookId, String bookName,
                     int chapterCount, String testament, String shortName) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterCount = chapterCount;
        this.testament = testament;
        this.shortName = shortName;
    }
}
