/*
 * Hides the play-music bar once the reader's hymn scroll view has moved down more than 20 pixels,
 * fading it out and setting a bottom margin of 20 on the bottom layout. Near the top it shows the
 * bar again at full opacity. It runs on every scroll change, so each call repeats these steps.
 */
package app.velmeza;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dalravik.practise.R;
import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;

public final class PlayButtonScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AudioVelmeZaReaderMainActivity activity;

    public PlayButtonScrollListener(AudioVelmeZaReaderMainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onScrollChanged() {
       final AudioVelmeZaReaderMainActivity activity = this.activity;
        int scrollY = activity.hymnsScrollView.getScrollY();
        LinearLayout layout = activity.findViewById(R.id.playMusicLayout);

        // For example, scrollY 21 hides the bar, while scrollY 20 or less shows it.
        if (scrollY > 20) {
            LinearLayout bottomLayout = (LinearLayout) activity.findViewById(R.id.linearLayoutBottom);
            Animator mAnimator = AnimatorInflater.loadAnimator(activity, R.animator.fadeout);

            mAnimator.setTarget(layout);
            mAnimator.setDuration(1000);

            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();

            // Margins can only be set when the parent gives margin-aware layout params; otherwise
            // the margin step is skipped.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 20);
                bottomLayout.requestLayout();
            }

            mAnimator.start();
            layout.setVisibility(View.GONE);
        } else {
            layout.setAlpha(1f);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
