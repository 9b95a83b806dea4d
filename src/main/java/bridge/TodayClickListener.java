package bridge;

import android.view.View;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

/**
 * The liturgical calendar's "today" button (kind 4): opens the current month and scrolls to
 * today's date.
 */
public final class TodayClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TodayClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ((LiturgicalCalendarActivity) target).scrollToToday();
        }
    }
}
