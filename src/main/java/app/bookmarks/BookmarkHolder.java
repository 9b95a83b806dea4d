/*
 * Routes request results and search-box events to the screen it holds, choosing by kind. Kind 14
 * reports an edited prayer on AddPrayerActivity, kind 16 a deleted prayer on PrayerDetailActivity,
 * and any other kind only logs. The query methods cast activity to JournalActivity whatever the
 * kind, so they work only with a holder built for the journal screen.
 */
package app.bookmarks;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import app.prayer3.ResultCallback;

import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;

/**
 * Holds a screen for a dialog, a search box or a request callback; kind picks what the callbacks
 * do with it.
 */
public final class BookmarkHolder implements ResultCallback, SearchView.OnQueryTextListener {
    /**
     * Fixed at construction; both result methods switch on it, and kind and activity type must
     * agree.
     */
    public final int kind;
    public final Object activity;

    public BookmarkHolder(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 14: {
                // AddPrayerActivity in edit mode: the prayer was updated.
                AddPrayerActivity self = (AddPrayerActivity) activity;
                self.showToast("Prayer updated successfully");
                // Finishing after the toast closes the edit screen once the update is confirmed.
                self.finish();
                return;
            }
            case 16: {
                // PrayerDetailActivity: the prayer was deleted.
                PrayerDetailActivity self = (PrayerDetailActivity) activity;
                Toast.makeText(self, "Prayer deleted", Toast.LENGTH_SHORT).show();
                self.finish();
                return;
            }
            default:
                Log.d("BookmarkHolder", "Result for kind " + kind);
        }
    }

    @Override
    public void onFailure(String error) {
        // A null error still produces a readable message.
        String message = error != null ? error : "Unknown error";
        switch (kind) {
            case 14:
                ((AddPrayerActivity) activity).showToast("Error updating prayer: " + message);
                return;
            case 16:
                Toast.makeText((PrayerDetailActivity) activity, "Error deleting prayer: " + message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.e("BookmarkHolder", "Request failed for kind " + kind + ": " + message);
        }
    }

    /** Kind 15: the journal's search box filters the list as the query changes. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting runs the same filter as typing, so both paths leave the list in the same
        // state.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        JournalActivity self = (JournalActivity) activity;
        // Null becomes empty and surrounding spaces are dropped; for example, "  psalm " filters
        // by psalm.
        self.searchQuery = newText != null ? newText.trim() : "";
        self.applyFilters();
        // Returning true tells the SearchView the event is handled.
        return true;
    }
}
