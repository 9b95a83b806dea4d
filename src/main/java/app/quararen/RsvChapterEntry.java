package app.quararen;

/**
 * One cell of a chapter grid: the book id (the chapters table's _id) and the chapter number.
 */
public final class RsvChapterEntry {
    public final int chapterId;
    public final int chapterNumber;

    public RsvChapterEntry(int chapterId, int chapterNumber) {
        this.chapterId = chapterId;
        this.chapterNumber = chapterNumber;
    }
}
