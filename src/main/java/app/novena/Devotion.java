package app.novena;

/**
 * One day of "Evening and Morning" from morning.db: the two texts and, for each, the verse it
 * opens on (book id as used by BibleVerse, chapter, verse).
 */
public final class Devotion {
    public String morningText;
    public String eveningText;
    public int morningBookId;
    public int morningChapter;
    public int morningVerse;
    public int eveningBookId;
    public int eveningChapter;
    public int eveningVerse;
}
