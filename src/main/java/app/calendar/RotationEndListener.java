/*
 * Fixes an ImageView at its final angle once a rotate animation ends, by setting the view's
 * rotation property and clearing the animation. Both type values do the same thing.
 */
package app.calendar;

import android.view.animation.Animation;
import android.widget.ImageView;

// Rotation animation listener
public final class RotationEndListener implements Animation.AnimationListener {
    public final ImageView view;
    public final float rotation;
    public final int type;
    
    public RotationEndListener(ImageView view, float rotation, int type) {
        this.view = view;
        this.rotation = rotation;
        this.type = type;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {}
    
    @Override
    public void onAnimationEnd(Animation animation) {
        switch (type) {
            case 0:
                // Setting the rotation before clearAnimation keeps the view at the end angle once
                // the animation's own transform is dropped.
                view.setRotation(rotation);
                view.clearAnimation();
                break;
            default:
                view.setRotation(rotation);
                view.clearAnimation();
                break;
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {}
}
