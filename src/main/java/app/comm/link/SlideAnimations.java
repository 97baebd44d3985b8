/*
 * Builds 300 ms TranslateAnimations whose offsets are fractions of the view's own width: 1 is one
 * full width to the right and 0 is the resting place.
 */
package app.comm.link;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Short horizontal slides of a view by its own width, in from the right and out to the right.
 */
public class SlideAnimations {
    private static final long DURATION = 300;

    public static Animation slideInRight(Context context) {
        return slide(1f, 0f);
    }

    public static Animation slideOutRight(Context context) {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromX, float toX) {
        // Y is 0 at both ends, so the view moves only sideways.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
