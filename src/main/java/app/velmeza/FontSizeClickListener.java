/*
 * Click listener that grows or shrinks the reader's lyric text by one sp. Action 0 grows it and
 * any other action shrinks it, and the current size is kept in the activity's textSizeSp field.
 */
package app.velmeza;

import android.view.View;

import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;

public final class FontSizeClickListener implements View.OnClickListener {
    public final int action;
    public final AudioVelmeZaReaderMainActivity activity;

    public FontSizeClickListener(AudioVelmeZaReaderMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        final int action = this.action;
        final AudioVelmeZaReaderMainActivity activity = this.activity;

        switch (action) {
            case 0: {
                activity.textSizeSp = activity.textSizeSp + 1f;
                activity.descriptionView.setTextSize(activity.textSizeSp);
                return;
            }
            default: {
                // The size shrinks only while it is above 1, so from 2 it goes to 1 and then stays
                // there.
                if (activity.textSizeSp > 1f) {
                    activity.textSizeSp = activity.textSizeSp - 1f;
                    // As when growing, only the lyrics change size.
                    activity.descriptionView.setTextSize(activity.textSizeSp);
                }
            }
        }
    }
}
