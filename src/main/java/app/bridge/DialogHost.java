/*
 * Routes the outcome of a prayer request, by kind, to the screen that started it. On success, kind
 * 18 finishes the add screen, 19 reapplies the journal's filters, and 20 starts a follow-up
 * PrayerApiTask that reports back through a DispatchHolder on the same screen. Each of the three
 * also shows a toast. Failures toast the error for the same kinds. activity must be the type its
 * kind casts to, or the callback throws ClassCastException.
 */
package app.bridge;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.Toast;

import app.prayer3.PrayerApiService;
import app.prayer3.PrayerApiTask;
import app.prayer3.ResultCallback;

import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;

/**
 * Holds a screen for a dialog or a request callback; kind picks what the callbacks do. The
 * (context, listener, kind) form holds a gesture detector instead.
 */
public final class DialogHost implements ResultCallback {
    public final int kind;
    public final Object activity;
    /**
     * Stays null unless the three-argument constructor built a gesture detector.
     */
    public Object detector;

    public DialogHost(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public DialogHost(Context context, GestureDetector.OnGestureListener listener, int kind) {
        this.kind = kind;
        // The context doubles as activity, so the callbacks still cast it by kind.
        this.activity = context;
        this.detector = new GestureDetector(context, listener);
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 18: {
                // AddPrayerActivity: a new prayer was posted.
                AddPrayerActivity self = (AddPrayerActivity) activity;
                self.showToast("Prayer added successfully");
                self.finish();
                return;
            }
            case 19: {
                // JournalActivity: a prayer was marked answered from the list.
                JournalActivity self = (JournalActivity) activity;
                self.showToast("Prayer marked as answered");
                self.applyFilters();
                return;
            }
            case 20: {
                // PrayerDetailActivity: the prayer was marked answered; reload it.
                PrayerDetailActivity self = (PrayerDetailActivity) activity;
                Toast.makeText(self, "Prayer marked as answered", Toast.LENGTH_SHORT).show();
                PrayerApiService service = self.prayerService;
                // Without a prayer service the reload is skipped and only the toast is shown.
                if (service != null) {
                    new PrayerApiTask(service, new DispatchHolder(16, self), 2).execute();
                }
                return;
            }
            default:
                // Any kind other than 18, 19 or 20 is only logged.
                Log.d("DialogHost", "Result for kind " + kind);
        }
    }

    @Override
    public void onFailure(String error) {
        // A null error reads as "Unknown error" in every toast and log line below.
        String message = error != null ? error : "Unknown error";
        switch (kind) {
            case 18:
                ((AddPrayerActivity) activity).showToast("Error adding prayer: " + message);
                return;
            case 19:
                ((JournalActivity) activity).showToast("Error updating prayer: " + message);
                return;
            case 20:
                Toast.makeText((PrayerDetailActivity) activity, "Error updating prayer: " + message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.e("DialogHost", "Request failed for kind " + kind + ": " + message);
        }
    }
}
