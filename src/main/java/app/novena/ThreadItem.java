/*
 * Holds the data for one thread row: a fixed title and number plus a completed flag that can
 * change after construction.
 */
package app.novena;

public final class ThreadItem {
    public final String title;
    public final int number;
    public boolean completed = false;

    public ThreadItem(int number, String title, boolean completed) {
        this.title = title;
        this.number = number;
        this.completed = completed;
    }
}
