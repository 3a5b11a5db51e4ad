/*
 * Animator listener that returns the AnimationSildingLayout to its reset state by calling
 * resetState when the animation ends. No other animation event is handled.
 */
package unnamed;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class SlidingLayoutResetListener extends AnimatorListenerAdapter {
    final AnimationSildingLayout layout;

    public SlidingLayoutResetListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationSildingLayout.resetState(layout);
    }
}
