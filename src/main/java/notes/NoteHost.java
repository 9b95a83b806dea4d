package notes;

/** Marks the screen that lists the notes (NoteMainActivity); the notes adapter keeps it. */
public interface NoteHost {
}
