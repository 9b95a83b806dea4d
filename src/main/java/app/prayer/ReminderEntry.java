/*
 * Immutable holder of a reminder's display name, minute preference key and time text view id, all
 * set once in the constructor.
 */
package app.prayer;

public final class ReminderEntry
{
    public final String name;
    public final String minuteKey;
    public final String timeTextViewId;

    public ReminderEntry(String name, String hourKey,
                         String minuteKey, String timeTextViewId,
                         String switchId)
    {
        this.name = name;
        this.minuteKey = minuteKey;
        this.timeTextViewId = timeTextViewId;
    }
}
