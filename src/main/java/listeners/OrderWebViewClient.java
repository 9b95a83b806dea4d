package listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalravik.practise.OrderOfMass;

/**
 * WebView client of the Order of Mass page: links open inside the same WebView, and the screen's
 * progress bar is hidden once a page has finished loading.
 */
public final class OrderWebViewClient extends WebViewClient {
    public final int kind;
    public final OrderOfMass activity;

    public OrderWebViewClient(int kind, OrderOfMass activity) {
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
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
