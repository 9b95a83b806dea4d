package listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalravik.practise.OrderOfMass;

/**
 * WebView client of the Order of Mass page (kind 1) and of the prayer-of-the-faithful reader
 * (kind 2): links open inside the same WebView, so back steps through them; for the Order of Mass
 * the screen's progress bar is hidden once a page has finished loading.
 */
public final class OrderWebViewClient extends WebViewClient {
    public final int kind;
    public final Object activity;

    public OrderWebViewClient(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind == 1 && ((OrderOfMass) activity).progressBar != null) {
            ((OrderOfMass) activity).progressBar.setVisibility(View.GONE);
        }
    }
}
