package listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalravik.practise.PrayerFaithfulReader;

/**
 * WebView client of the prayer-of-the-faithful reader: links open inside the same WebView, so
 * back steps through them.
 */
public final class ReaderWebViewClient extends WebViewClient {
    public final int kind;
    public final PrayerFaithfulReader activity;

    public ReaderWebViewClient(int kind, PrayerFaithfulReader activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
