/*
 * Click handler for QuotActivity that maps its position to a QuoteActionRunnable action passed to
 * runSafely. Position 0 runs action 6, 1 runs 4 and 2 runs 3. Any other position, negatives
 * included, runs action 5.
 */
package app.listeners;

import android.view.View;

import com.dalravik.practise.QuotActivity;

public final class QuotClickListener implements View.OnClickListener {
    public final int position;
    public final QuotActivity activity;

    public QuotClickListener(QuotActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.position) {
            case 0:
                int currentQuote60s = QuotActivity.defaultValue;
                activity.getClass();
                // The branches differ only in the action number handed to QuoteActionRunnable, so
                // a new button needs only a new case here.
                activity.runSafely(new QuoteActionRunnable(activity, 6));
                break;
            case 1:
                int currentQuote60s2 = QuotActivity.defaultValue;
                activity.getClass();
                activity.runSafely(new QuoteActionRunnable(activity, 4));
                break;
            case 2:
                int currentQuote60s3 = QuotActivity.defaultValue;
                activity.getClass();
                activity.runSafely(new QuoteActionRunnable(activity, 3));
                break;
            default:
                int currentQuote = QuotActivity.defaultValue;
                activity.getClass();

                activity.runSafely(new QuoteActionRunnable(activity, 5));
                break;
        }
    }
}
