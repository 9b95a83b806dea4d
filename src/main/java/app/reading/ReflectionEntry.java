package app.reading;

/**
 * One saved reflection on a reading: its row id, the text, the date it was written and the
 * background colour ("#RRGGBB") it is shown on.
 */
public final class ReflectionEntry {
    public final int id;
    public final String text;
    public final String date;
    public final String color;

    public ReflectionEntry(int id, String text, String date, String color) {
        this.id = id;
        this.text = text;
        this.date = date;
        this.color = color;
    }
}
