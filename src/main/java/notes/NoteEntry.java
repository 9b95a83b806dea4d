package notes;

/** One row of the notes table: id, title, content and the date it was saved (dd/MM/yyyy). */
public final class NoteEntry {
    public final String title;
    public final int id;
    public final String content;
    public final String date;

    public NoteEntry(String title, int id, String content, String date) {
        this.title = title;
        this.id = id;
        this.content = content;
        this.date = date;
    }
}
