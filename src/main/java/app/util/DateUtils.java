package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date helpers for the readings screens. */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The coming Sunday (today when today is Sunday) as {date "MM/dd/yyyy", reading id}. The
     * readings are keyed by day of the year, so the reading id is that Sunday's day of the year.
     */
    public static String[] getSundayInfo() {
        Calendar sunday = Calendar.getInstance();
        int daysAhead = (Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        sunday.add(Calendar.DAY_OF_YEAR, daysAhead);
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(sunday.getTime());
        return new String[]{date, String.valueOf(sunday.get(Calendar.DAY_OF_YEAR))};
    }
}
