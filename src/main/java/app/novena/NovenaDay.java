/*
 * Holds one day's text together with two mutable flags that decide how its row is styled.
 */
package app.novena;

public final class NovenaDay {
    public final int dayNumber;
    public final String title;
    public final String subtitle;
    public final String theme;
    public final String note;
    public boolean completed;
    public boolean unlocked;

    public NovenaDay(
            int dayNumber,
            String title,
            String subtitle,
            String theme,
            String note
    ) {
        this.dayNumber = dayNumber;
        this.title = title;
        this.subtitle = subtitle;
        this.theme = theme;
        this.note = note;
        completed = false;
        // Only day 1 starts unlocked, and every day starts not completed.
        unlocked = dayNumber == 1;
    }

    @Override
    public final String toString() {
        return "NovenaDay{dayNumber=" + dayNumber + ", title='" + this.title + "', isCompleted=" + this.completed + ", isUnlocked=" + this.unlocked + "}";
    }
}
