/*
 * Cleans up after a dialog closes, with the code picking which activity to cast to and which
 * cleanup to run. NRSVCE clears the verse selection, RSV refreshes its adapter, and the prayer
 * stream stops playback. The default case stops speech and drops its bottom sheet reference, while
 * codes 0 and 1 only dereference the adapter field.
 */
package app.bible.adapter;

import android.content.DialogInterface;

import app.bridge.BaseActivity;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int code;
    public final BaseActivity activity;
    public DialogDismissListener(BaseActivity baseActivity, int origin) {
        this.activity = baseActivity;
        this.code = origin;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (code) {
            case 1://NJB
                ((com.dalravik.practise.bible_njb.VerseActivity) activity).adapter.getClass();
                break;
            case 2://NRSVCE
                ((RevisedVerseActivity) activity).verseAdapter.clearSelection();
                break;
            case 3://RSV
                ((RevisedStandardVerseActivity) activity).verseAdapter.refresh();
                break;
            case 4://Prayer Stream
                // The player is released and progress updates stopped before the dialog reference
                // is cleared, so the activity no longer holds the dismissed dialog.
                CommonPrayerStreamActivity prayerStreamActivity = (CommonPrayerStreamActivity) activity;
                prayerStreamActivity.releasePlayer();
                prayerStreamActivity.stopProgressUpdates();
                prayerStreamActivity.dialog = null;
                break;
            // Any code outside 0 to 4 is treated as the St Anthony prayer screen; casting another
            // activity here throws ClassCastException.
            default:
                StAnthonyPrayerActivity prayerActivity = (StAnthonyPrayerActivity) activity;
                prayerActivity.stopSpeech();
                prayerActivity.bottomSheetRef = null;
                break;
            case 0:
                VerseActivity verseActivity = (VerseActivity) activity;
                verseActivity.verseAdapter.getClass();
        }
    }
}
