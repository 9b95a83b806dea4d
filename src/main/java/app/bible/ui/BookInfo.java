/*
 * Fixed record of one book's id, display name, chapter count, short code and subtitle, all set
 * once in the constructor.
 */
package app.bible.ui;

public final class BookInfo {
    public final int bookId;
    public final String name;
    public final int chapterCount;
    public final String code;
    public final String subtitle;

    public BookInfo(int bookId, String name, int chapterCount, String code, String subtitle) {
        this.bookId = bookId;
        this.name = name;
        this.chapterCount = chapterCount;
        this.code = code;
        this.subtitle = subtitle;
    }
}
