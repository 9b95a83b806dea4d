/*
 * Delivers one finished value to a screen. run switches on kind, casts target to that kind's type
 * and casts data to what the case expects: a message, a URL, a book collection, progress rows or a
 * time label. Message cases show a toast only while the screen's own flags say it is still alive.
 * Book-list cases refill allBooks in place and re-run the screen's filter. Progress cases build a
 * MultiModeAdapter and a ListItemClickListener over the same rows. Any kind without its own case
 * is handled as a GameActivity message.
 */
package app.bridge;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import app.bible.verse.MultiModeAdapter;
import app.listeners.CatchismWebViewClient;

import com.dalravik.practise.CatchismActivity;
import com.dalravik.practise.LiturgicalActivity;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.completed.ProgressActivity;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.fiftyquestions.GameActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands a result computed off the UI thread (a book list, a message, a URL) to its screen; kind
 * picks the screen. The target's type must match the kind.
 */
public final class BookListUpdater implements Runnable {
    /**
     * Cast per kind in run: usually a screen, but a CatchismWebViewClient for kind 7 and an
     * AtomicBoolean for kind 8.
     */
    public final Object target;
    public final int kind;
    /**
     * Its type also depends on kind; kind 26 accepts null.
     */
    public final Object data;

    public BookListUpdater(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                CatchismActivity activity = (CatchismActivity) target;
                // The result can arrive after the screen is gone, so the toast is skipped once
                // destroyed is set.
                if (!activity.destroyed.get()) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 7: {
                // Same message display as kind 6, reached from the page client.
                CatchismActivity activity = ((CatchismWebViewClient) target).activity;
                if (!activity.destroyed.get()) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 8:
                // Donation page launch did not return within the timeout.
                ((AtomicBoolean) target).set(true);
                // data is used only in this log message.
                Log.w("DonateActivity", "Timeout opening donation page for " + data);
                return;
            case 9:
                ((LiturgicalActivity) target).webView.loadUrl((String) data);
                return;
            case 11: {
                com.dalravik.practise.bible.BookActivity activity = (com.dalravik.practise.bible.BookActivity) target;
                // allBooks is created on first delivery and refilled in place afterwards rather
                // than replaced.
                if (activity.allBooks == null) activity.allBooks = new ArrayList<>();
                activity.allBooks.clear();
                activity.allBooks.addAll((Collection) data);
                // The reload on resume keeps the query still typed in the search box.
                com.dalravik.practise.bible.BookActivity.filterBooks(activity, activity.searchEditText.getText().toString());
                return;
            }
            case 12: {
                // Same refill and re-filter steps as kind 11, for the bible_njb book screen.
                com.dalravik.practise.bible_njb.BookActivity activity = (com.dalravik.practise.bible_njb.BookActivity) target;
                if (activity.allBooks == null) activity.allBooks = new ArrayList<>();
                activity.allBooks.clear();
                activity.allBooks.addAll((Collection) data);
                // The reload on resume keeps the query still typed in the search box.
                com.dalravik.practise.bible_njb.BookActivity.filterBooks(activity, activity.searchEditText.getText().toString());
                return;
            }
            case 17: {
                // Same refill and re-filter steps, for the QuaraRenActivity book list.
                com.dalravik.practise.bible_nrsvce.QuaraRenActivity activity = (com.dalravik.practise.bible_nrsvce.QuaraRenActivity) target;
                if (activity.allBooks == null) activity.allBooks = new ArrayList<>();
                activity.allBooks.clear();
                activity.allBooks.addAll((Collection) data);
                // The reload on resume keeps the query still typed in the search box.
                com.dalravik.practise.bible_nrsvce.QuaraRenActivity.filterBooks(activity, activity.searchEditText.getText().toString());
                return;
            }
            case 21: {
                com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity activity = (com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity) target;
                // Adapter mode 1 pairs with listener mode 2 for this screen. The listener gets the
                // same rows, so a tapped position maps to the row shown.
                activity.progressAdapter = new MultiModeAdapter(activity, (ArrayList) data, 1);
                activity.chapterListView.setAdapter(activity.progressAdapter);
                activity.chapterListView.setOnItemClickListener(new app.listeners.ListItemClickListener(activity, 2, data));
                return;
            }
            case 10: {
                MoreActivity activity = (MoreActivity) target;
                // Checks both the screen's own isDestroyed field and isFinishing before showing
                // the short toast.
                if (!activity.isDestroyed && !activity.isFinishing()) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 25: {
                RevisedStandardProgressActivity activity = (RevisedStandardProgressActivity) target;
                ArrayList rows = (ArrayList) data;
                // A mode 5 adapter pairs with a mode 3 listener, both over rows.
                activity.progressData = new MultiModeAdapter(activity, rows, 5);
                activity.chapterListView.setAdapter(activity.progressData);
                activity.chapterListView.setOnItemClickListener(new app.listeners.ListItemClickListener(activity, 3, rows));
                return;
            }
            case 27: {
                ProgressActivity activity = (ProgressActivity) target;
                ArrayList rows = (ArrayList) data;
                // A mode 6 adapter pairs with a mode 5 listener. The mode numbers differ per
                // screen and must stay paired like this.
                activity.progressAdapter = new MultiModeAdapter(activity, rows, 6);
                activity.chapterListView.setAdapter(activity.progressAdapter);
                activity.chapterListView.setOnItemClickListener(new app.listeners.ListItemClickListener(activity, 5, rows));
                return;
            }
            case 26: {
                // Playback completed: the progress and time go back to the start.
                CommonPrayerStreamActivity activity = (CommonPrayerStreamActivity) target;
                // The bar may be null, and data is null when no time label is given; each is reset
                // only if present.
                if (activity.progressBar != null) {
                    activity.progressBar.setProgress(0);
                }
                if (data != null) {
                    ((TextView) data).setText(activity.formatTime(0));
                }
                return;
            }
            case 28: {
                SpurgeonActivity activity = (SpurgeonActivity) target;
                // The toast shows only while finished is still false.
                if (!activity.finished.get()) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Every kind not listed above lands here, so target must be a GameActivity and
                // data a message string.
                GameActivity activity = (GameActivity) target;
                if (!activity.destroyed) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
