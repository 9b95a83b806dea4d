/*
 * Opens a verse screen from a SpurgeonActivity on click by passing the stored intent and devotion
 * to openVerseActivity. The two branches differ only in the boolean argument and the log text:
 * openVerseNum 0 passes true, any other value false. Failures are logged and shown as an "Error
 * opening verse" toast instead of propagating.
 */
package app.novena;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalravik.practise.evening.SpurgeonActivity;

public final class VerseLaunchClickListener implements View.OnClickListener {
    public final SpurgeonActivity activity;
    public final Intent intent;
    public final int openVerseNum;
    public final Devotion verse;

    // openVerseNum 0 opens the morning verse, any other value the evening verse
    public VerseLaunchClickListener(SpurgeonActivity activity, Intent intent, Devotion devotion, int openVerseNum) {
        // The intent, devotion and branch are fixed when the listener is built, so every click
        // reuses the same intent object.
        this.openVerseNum = openVerseNum;
        this.activity = activity;
        this.intent = intent;
        this.verse = devotion;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.openVerseNum) {
            case 0: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                spurgeonActivity.getClass();
                try {
                    spurgeonActivity.openVerseActivity(this.intent, this.verse, true);
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error launching morning verse activity", e);
                    spurgeonActivity.showErrorToast("Error opening verse");
                    return;
                }
            }
            default: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                // getClass() throws NullPointerException for a null activity before the try block,
                // so that case is not caught.
                spurgeonActivity.getClass();
                try {
                    spurgeonActivity.openVerseActivity(this.intent, this.verse, false);
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error launching evening verse activity", e);
                    spurgeonActivity.showErrorToast("Error opening verse");
                    return;
                }
            }
        }
    }
}
