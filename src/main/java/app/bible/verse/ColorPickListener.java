/*
 * Saves the color a user taps in the highlight color picker. onClick casts activity to the screen
 * that mode names and queues a SaveHighlightTask on that screen's executor, carrying position,
 * verseNumber and colorCode. It then closes the dialog at once, without waiting for the save to
 * run. HighlightClickListener creates one of these listeners for each color button it puts in the
 * picker.
 */
package app.bible.verse;

import android.app.Dialog;
import android.view.View;

import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import app.bridge.BaseActivity;

public final class ColorPickListener implements View.OnClickListener {

    // 0 = VerseActivity, 1 = RevisedVerseActivity, otherwise RevisedStandardVerseActivity
    public final int mode;
    /**
     * Declared as BaseActivity, but onClick casts it to the screen named by mode, so the two must
     * agree or the cast throws ClassCastException.
     */
    public final BaseActivity activity;
    public final int position;
    public final int verseNumber;
    /**
     * The hex string of the tapped color, such as #FFD700, handed on unchanged as
     * SaveHighlightTask's tag.
     */
    public final String colorCode;
    public final Dialog dialog;

    public ColorPickListener(BaseActivity activity, int position, int verseNumber, String colorCode, Dialog dialog, int mode) {
        this.activity = activity;
        this.position = position;
        this.verseNumber = verseNumber;
        this.colorCode = colorCode;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The default branch passes mode 2 to SaveHighlightTask, whose own default branch handles
        // RevisedStandardVerseActivity.
        switch (mode) {
            
            case 0: {
                final int DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                ((VerseActivity) activity).backgroundExecutor.execute(
                        new SaveHighlightTask((VerseActivity) activity, position, colorCode, verseNumber, 0)
                );
                // dismiss() does not fire the dialog's OnCancelListener, so the "Unhighlight"
                // label that HighlightClickListener set stays on the button after a color is
                // picked.
                dialog.dismiss();
                break;
            }
            
            case 1: {
                final int DEFAULT_INDEX = RevisedVerseActivity.DEFAULT_INDEX;
                ((RevisedVerseActivity) activity).worker.execute(
                        new SaveHighlightTask((RevisedVerseActivity) activity, position, colorCode, verseNumber, 1)
                );
                dialog.dismiss();
                break;
            }
            
            default: {
                final int DEFAULT_VALUE = RevisedStandardVerseActivity.DEFAULT_VALUE;
                ((RevisedStandardVerseActivity) activity).executor.execute(
                        new SaveHighlightTask((RevisedStandardVerseActivity) activity, position, colorCode, verseNumber, 2)
                );
                dialog.dismiss();
                break;
            }
        }
    }
}
