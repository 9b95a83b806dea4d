package app.handlers;

import android.animation.ValueAnimator;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

/**
 * Code 0 sets the progress bar of GloriousActivityInVideo2 from the animator's Integer value.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final Object target;

    public AnimationUpdateListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    GloriousActivityInVideo2 video = (GloriousActivityInVideo2) target;
                    if (video.progressBar != null) {
                        int intValue = (Integer) animator.getAnimatedValue();
                        video.progressBar.setProgress(intValue);
                    }
                    return;
                }
            default:
                // Codes 1 and up animated library views (a fading overlay, a drawer scrim and a
                // text field end icon); the app only uses code 0.
                return;
        }
    }
}
