package app.scroll;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Scrolls a ScrollView fully once, after its next layout pass, when its content size is known.
 */
public final class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;

    public ScrollToBottomListener(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onGlobalLayout() {
        ScrollView scrollView = this.scrollView;
        // The listener removes itself before scrolling, so it runs once per registration.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scrollView.fullScroll(130);
    }
}
