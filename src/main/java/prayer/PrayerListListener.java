package prayer;

/** Marks the screen a journal prayer list reports to (JournalActivity); the adapter keeps it as its listener. */
public interface PrayerListListener {
}
