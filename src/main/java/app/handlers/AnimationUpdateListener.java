package app.handlers;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import anim.Lerp;

import colors.ColorAlpha;

import endicon.FadingIconController;
import endicon.IconController;

import overlay.FadingOverlay;

import scrim.ScrimDefaults;

/**
 * The animator's value type must match the case: Integer for case 0, Float for case 1 and the
 * default. Case 2 reads only the fraction.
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
            case 1:
                {
                    FadingOverlay overlay = (FadingOverlay) target;
                    float floatValue = (Float) animator.getAnimatedValue();
                    // Maps 0 to 1 onto 0 to 255 with truncation, so 0.5 gives 127.
                    overlay.background.setAlpha((int) (255.0F * floatValue));
                    overlay.fadeProgress = floatValue;
                    return;
                }
            case 2:
                {
                    DrawerLayout layout = (DrawerLayout) target;
                    // Uses the animated fraction, not the animated value, so any value range works
                    // here.
                    float animatedFraction = animator.getAnimatedFraction();
                    // Fades the drawer scrim out as the animation advances.
                    layout.setScrimColor(ColorAlpha.withAlpha(-1728053248, Lerp.interpolate(ScrimDefaults.maxAlpha, animatedFraction, 0)));
                    return;
                }
            default:
                {
                    IconController controller = (FadingIconController) target;
                    float floatValue = (Float) animator.getAnimatedValue();
                    controller.iconView.setAlpha(floatValue);
                    return;
                }
        }
    }
}
