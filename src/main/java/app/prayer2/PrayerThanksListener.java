package app.prayer2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.dalravik.practise.cross.AssisiMainActivity;
import com.dalravik.practise.cross.StationsOfTheCrossActivity;

/**
 * Any mode other than 0 takes the default branch. Both branches show the same "Thanks For
 * Praying" snackbar on the clicked view.
 */
public final class PrayerThanksListener implements View.OnClickListener {
    public final int mode;

    public PrayerThanksListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = AssisiMainActivity.INITIAL_VALUE;
                Snackbar notice = Snackbar.make(view, "Thanks For Praying", Snackbar.LENGTH_LONG);
                notice.show();
                return;
            default:
                int i2 = StationsOfTheCrossActivity.ZERO_VALUE;
                Snackbar notice2 = Snackbar.make(view, "Thanks For Praying", Snackbar.LENGTH_LONG);
                notice2.show();
                return;
        }
    }
}
