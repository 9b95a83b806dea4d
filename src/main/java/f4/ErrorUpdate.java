package f4;

import android.widget.Toast;

import com.dalravik.practise.prayers.PrayerActivity;

/**
 * Tells the user, on the main thread, why the daily prayer could not be shown. The code says
 * where the load failed: 0 the background task, 1 to 5 reading the raw file, 6 to 8 parsing it.
 */
public final class ErrorUpdate implements Runnable {
    public final PrayerActivity activity;
    public final int code;

    public ErrorUpdate(PrayerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public static String message(int code) {
        switch (code) {
            case 1:
                return "Prayer data is too large to load";
            case 2:
                return "No prayer data found";
            case 3:
                return "Could not read prayer data";
            case 4:
            case 8:
                return "Not enough memory to load prayers";
            case 6:
                return "No prayer found for this day";
            case 7:
                return "Prayer data is damaged";
            default:
                return "Error loading prayers";
        }
    }

    @Override
    public final void run() {
        if (activity.destroyed.get() || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message(code), Toast.LENGTH_SHORT).show();
    }
}
