/*
 * Holds one book's data as a plain mutable record: a fixed ID plus numbering, display text and a
 * completion percentage. Each of the three constructors fills a different subset of fields and
 * leaves the rest at 0 or null. BookLoader reads bookKey and writes percentComplete, and the
 * static lookup maps a book ID to a fixed number.
 */
package app.bible.verse;

public final class BookEntry {
    /**
     * The only final field, so every constructor must assign it; all other fields can be changed
     * after construction.
     */
    public final int bookId;
    public int bookNumber;
    public int groupNumber;
    public String abbreviation;

    /**
     * Fills only the numbering fields and abbreviation; chapter, bookKey and every text field stay
     * null or 0, and percentComplete starts at 0.
     */
    public BookEntry(int bookId, int bookNumber, int groupNumber, String abbreviation) {
        this.bookId = bookId;
        this.bookNumber = bookNumber;
        this.groupNumber = groupNumber;
        this.abbreviation = abbreviation;
    }

    /**
     * Takes chapter before bookKey, while the five-argument constructor below takes bookKey first;
     * the int and String swap is caught by the compiler, but the three trailing String arguments
     * can still be passed in the wrong order unnoticed.
     */
    public BookEntry (int bookId, int chapter,
                      String bookKey, String chapterTitle,
                      String verseText, String bookTitle) {
        this.bookId = bookId;
        this.bookKey = bookKey;
        this.chapter = chapter;
        this.chapterTitle = chapterTitle;
        this.verseText = verseText;
        this.bookTitle = bookTitle;
    }

    /**
     * Ranges from 0 to 100; it stays 0 until BookLoader clamps a computed value into that range
     * and assigns it.
     */
    public int percentComplete;
    public int chapter;
    public String chapterTitle;
    public String verseText;
    public String bookTitle;
    public String bookKey;

    /**
     * Same fields as the six-argument constructor except bookTitle, which stays null.
     */
    public BookEntry(int bookId, String bookKey, int chapter, String chapterTitle, String verseText) {
        this.bookId = bookId;
        this.bookKey = bookKey;
        this.chapter = chapter;
        this.chapterTitle = chapterTitle;
        this.verseText = verseText;
    }

    // Fixed per-book value for every known book ID; unknown IDs are rejected.
    public static Integer getBookIndex(final int id) {
        // Boxed, yet never null on return: every listed ID assigns a value and any other ID throws
        // first. Several IDs share a value, so the mapping cannot be reversed; for example 230
        // gives 150, 410, 420 and 430 all give 3, and 200 throws.
        Integer bookIndex;
        switch (id) {
            case 10 -> bookIndex = 50;
            case 20 -> bookIndex = 40;
            case 30 -> bookIndex = 27;
            case 40 -> bookIndex = 36;
            case 50 -> bookIndex = 34;
            case 60 -> bookIndex = 24;
            case 70 -> bookIndex = 21;
            case 80 -> bookIndex = 4;
            case 90 -> bookIndex = 31;
            case 100 -> bookIndex = 24;
            case 110 -> bookIndex = 22;
            case 120 -> bookIndex = 25;
            case 130 -> bookIndex = 29;
            case 140 -> bookIndex = 36;
            case 150 -> bookIndex = 10;
            case 160 -> bookIndex = 13;
            case 170 -> bookIndex = 14;
            case 180 -> bookIndex = 16;
            case 190 -> bookIndex = 10;
            case 220 -> bookIndex = 42;
            case 230 -> bookIndex = 150;
            case 240 -> bookIndex = 31;
            case 250 -> bookIndex = 12;
            case 260 -> bookIndex = 8;
            case 270 -> bookIndex = 19;
            case 280 -> bookIndex = 51;
            case 290 -> bookIndex = 66;
            case 300 -> bookIndex = 52;
            case 310, 320 -> bookIndex = 5;
            case 330 -> bookIndex = 48;
            case 340 -> bookIndex = 12;
            case 350 -> bookIndex = 14;
            case 360 -> bookIndex = 3;
            case 370 -> bookIndex = 9;
            case 380 -> bookIndex = 1;
            case 390 -> bookIndex = 4;
            case 400 -> bookIndex = 7;
            case 410, 420, 430 -> bookIndex = 3;
            case 440 -> bookIndex = 2;
            case 450 -> bookIndex = 14;
            case 460 -> bookIndex = 4;
            case 462 -> bookIndex = 16;
            case 464 -> bookIndex = 15;
            case 470 -> bookIndex = 28;
            case 480 -> bookIndex = 16;
            case 490 -> bookIndex = 24;
            case 500 -> bookIndex = 21;
            case 510 -> bookIndex = 28;
            case 520, 530 -> bookIndex = 16;
            case 540 -> bookIndex = 13;
            case 550, 560 -> bookIndex = 6;
            case 570, 580 -> bookIndex = 4;
            case 590 -> bookIndex = 5;
            case 600 -> bookIndex = 3;
            case 610 -> bookIndex = 6;
            case 620 -> bookIndex = 4;
            case 630 -> bookIndex = 3;
            case 640 -> bookIndex = 1;
            case 650 -> bookIndex = 13;
            case 660, 670 -> bookIndex = 5;
            case 680 -> bookIndex = 3;
            case 690 -> bookIndex = 5;
            case 700, 710, 720 -> bookIndex = 1;
            case 730 -> bookIndex = 22;
            default -> throw new IllegalArgumentException("Invalid book ID: " + id);
        }
        return bookIndex;
    }
}
