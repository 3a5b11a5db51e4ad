/*
 * Animator listener that tells the AnimationSildingLayout its animation has ended by calling
 * onSettled, after the adapter's own end handling. All other animation events stay no-ops.
 */
package unnamed;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class SlidingLayoutSettleListener extends AnimatorListenerAdapter {
    final AnimationSildingLayout layout;

    public SlidingLayoutSettleListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationSildingLayout.onSettled(layout);
    }
}
