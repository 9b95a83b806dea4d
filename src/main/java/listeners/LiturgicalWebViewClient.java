package listeners;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalravik.practise.LiturgicalActivity;

/**
 * WebView client of the liturgical calendar page: links open inside the same WebView, and a
 * failed main page is reported to the user.
 */
public final class LiturgicalWebViewClient extends WebViewClient {
    public final LiturgicalActivity activity;

    public LiturgicalWebViewClient(LiturgicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && !activity.isFinishing()) {
            activity.showMessage("Failed to load page: " + error.getDescription());
        }
    }
}
