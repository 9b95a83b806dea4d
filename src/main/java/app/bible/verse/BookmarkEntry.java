package app.bible.verse;

/**
 * One bookmarked verse, as stored in a BookmarkStore bookmarks table (kinds 0, 1, 3 and 5) and
 * shown by ContentAdapter modes 0 to 3. versePosition is the verse number, chapterNumber the
 * chapter; chapterId is the book id the reader queries texts with.
 */
public final class BookmarkEntry {
    public final String bookName;
    public final int chapterId;
    public final int versePosition;
    public final String verseText;
    public final int chapterNumber;
    public final String timestamp;
    public final int totalChapters;

    public BookmarkEntry(String bookName, int chapterId, int versePosition, String verseText,
                         int chapterNumber, String timestamp, int totalChapters) {
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.versePosition = versePosition;
        this.verseText = verseText;
        this.chapterNumber = chapterNumber;
        this.timestamp = timestamp;
        this.totalChapters = totalChapters;
    }
}
