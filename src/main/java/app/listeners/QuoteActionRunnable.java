/*
 * Carries out one QuotActivity action, chosen by the action code: closing the screen, showing a
 * fallback quote, filling in the date, stepping back or forward through quotes, sharing, or
 * copying to the clipboard. Each case reads or writes the activity's fields and calls its helpers.
 * Most cases check the destroyed flag or catch exceptions, so a failure becomes a log entry and,
 * for user actions, a message through showMessage. The stepping cases change currentIndex before
 * asking the activity to redraw.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.dalravik.practise.QuotActivity;

public final class QuoteActionRunnable implements Runnable {
    public final int action;
    public final QuotActivity activity;

    public QuoteActionRunnable(QuotActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public final void run() {
        QuotActivity quotActivity = this.activity;

        switch (this.action) {
            case 0:
                // Finishing is skipped for an activity already marked destroyed.
                if (!quotActivity.destroyed) {
                    quotActivity.finish();
                    return;
                }
                return;
            case 1:
                String quoteText;
                try {
                    // The fallback is shown only after the activity is initialized and while it is
                    // alive; it sets one fixed quote, an unnamed saint and a counter reading "1 of
                    // 1".
                    if (!quotActivity.destroyed && quotActivity.initialized) {
                        quoteText = "Faith is taking the first step even when you don't see the whole staircase.";
                        quotActivity.setQuoteText(quoteText);
                        TextView saintNameView = quotActivity.saintNameView;
                        if (saintNameView != null && !quotActivity.destroyed) {
                            saintNameView.setText("— Unknown Saint");
                        }
                        TextView pageCounterView = quotActivity.pageCounterView;
                        if (pageCounterView != null) {
                            pageCounterView.setText("1 of 1");
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("QuotActivity", "Error displaying fallback quote", e);
                    return;
                }
            case 2:
                TextView dateTextView = quotActivity.dateTextView;
                if (dateTextView != null && !quotActivity.destroyed) {
                    dateTextView.setText("Today");
                    return;
                }
                return;
            case 3:
                try {
                    // Adding 18 before the modulo keeps the result non-negative: from index 0 it
                    // gives (0 - 1 + 18) % 18 = 17, wrapping to the last position.
                    quotActivity.currentIndex = (quotActivity.currentIndex - 1 + 18) % 18;
                    quotActivity.displayCurrentQuote();
                    return;
                } catch (Exception e2) {
                    Log.e("QuotActivity", "Error showing previous quote", e2);
                    quotActivity.showMessage("Error loading previous quote");
                    return;
                }
            case 4:
                try {
                    String quoteText2 = quotActivity.getCurrentQuoteText();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, quoteText2);
                    // The intent is wrapped in a chooser and started only if resolveActivity finds
                    // a handler, since startActivity would otherwise throw
                    // ActivityNotFoundException; without a handler the user gets a message
                    // instead.
                    intent.addFlags(268435456);
                    Intent createChooser = Intent.createChooser(intent, "Share Quote");
                    if (createChooser.resolveActivity(quotActivity.getPackageManager()) != null) {
                        quotActivity.startActivity(createChooser);
                        return;
                    } else {
                        quotActivity.showMessage("No apps available to share");
                        return;
                    }
                } catch (Exception e3) {
                    Log.e("QuotActivity", "Error sharing quote", e3);
                    quotActivity.showMessage("Failed to share quote");
                    return;
                }
            case 5:
                try {
                    // Steps forward with wrap-around: index 17 gives (17 + 1) % 18 = 0.
                    quotActivity.currentIndex = (quotActivity.currentIndex + 1) % 18;
                    quotActivity.displayCurrentQuote();
                    return;
                } catch (Exception e4) {
                    Log.e("QuotActivity", "Error showing next quote", e4);
                    quotActivity.showMessage("Error loading next quote");
                    return;
                }
            // Reached by every action outside 0 to 5.
            default:
                String message;
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) quotActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService can return null, which is reported to the user rather than
                    // dereferenced.
                    if (clipboardManager == null) {
                        quotActivity.showMessage("Clipboard not available");
                        return;
                    }
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Saint Quote", quotActivity.getCurrentQuoteText()));
                    // The success message goes through the handler as a QuotMessageRunnable of
                    // kind 2, while the failures below call showMessage directly.
                    quotActivity.handler.post(new QuotMessageRunnable(quotActivity, "Quote copied to clipboard", 2));
                    return;
                } catch (SecurityException e5) {
                    Log.e("QuotActivity", "Security exception copying to clipboard", e5);
                    message = "Permission denied to access clipboard";
                } catch (Exception e6) {
                    Log.e("QuotActivity", "Error copying quote to clipboard", e6);
                    message = "Failed to copy quote";
                }
                quotActivity.showMessage(message);
                return;
        }
    }
}
