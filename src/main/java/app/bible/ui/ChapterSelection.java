/*
 * Pairs a book and a chapter with a mutable selected flag that starts false.
 */
package app.bible.ui;

public final class ChapterSelection {
    public final int book;
    public final int chapter;
    public boolean selected;

    public ChapterSelection(int book, int chapter) {
        this.book = book;
        this.chapter = chapter;
        this.selected = false;
    }
}
