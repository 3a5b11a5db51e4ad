/*
 * Animator listener that, once its animation ends, returns the AnimationSildingLayout to its
 * resting state through resetState. The base adapter's handling runs first. Start, cancel and
 * repeat events keep the adapter's empty behaviour.
 */
package unnamed;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class SlidingLayoutAnimEndListener extends AnimatorListenerAdapter {
    final AnimationSildingLayout layout;

    public SlidingLayoutAnimEndListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationSildingLayout.resetState(layout);
        if (AnimationSildingLayout.getListener(layout) != null) {
            AnimationSildingLayout.getListener(layout);
        }
    }
}
