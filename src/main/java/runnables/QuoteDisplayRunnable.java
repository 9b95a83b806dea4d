package runnables;

import android.widget.TextView;

import com.dalravik.practise.QuotActivity;

/**
 * Puts one quote on QuotActivity: the quote, "— saint" and the "N of 18" page counter. Nothing is
 * shown once the activity is destroyed.
 */
public final class QuoteDisplayRunnable implements Runnable {
    public final QuotActivity activity;
    public final String quote;
    public final String saint;
    public final int kind;

    public QuoteDisplayRunnable(QuotActivity activity, String quote, String saint, int kind) {
        this.activity = activity;
        this.quote = quote;
        this.saint = saint;
        this.kind = kind;
    }

    @Override
    public final void run() {
        QuotActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        activity.setQuoteText(quote);
        TextView saintNameView = activity.saintNameView;
        if (saintNameView != null) {
            saintNameView.setText("— " + saint);
        }
        TextView pageCounterView = activity.pageCounterView;
        if (pageCounterView != null) {
            pageCounterView.setText((activity.currentIndex + 1) + " of 18");
        }
    }
}
