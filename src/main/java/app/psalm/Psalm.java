package app.psalm;

/**
 * A psalm of the psalm list: its title, its text, and whether the user has marked it completed.
 */
public final class Psalm {
    public final String title;
    public final String content;
    public boolean completed;

    public Psalm(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
