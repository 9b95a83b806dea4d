package app.prayer2;

import android.view.View;

import com.dalravik.practise.cross.AssisiMainActivity;
import com.dalravik.practise.cross.StationsOfTheCrossActivity;

/**
 * Any mode other than 0 takes the default branch. Both branches build the same "Thanks For
 * Praying" notice through c8.l_2 and pass the clicked view.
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
                c8.l_2 notice = c8.l_2.f(view, "Thanks For Praying", 0);
                notice.g();
                notice.h();
                return;
            default:
                int i2 = StationsOfTheCrossActivity.ZERO_VALUE;
                c8.l_2 notice2 = c8.l_2.f(view, "Thanks For Praying", 0);
                notice2.g();
                notice2.h();
                return;
        }
    }
}
