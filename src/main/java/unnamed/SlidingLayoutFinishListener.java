/*
 * Animator listener that, once its animation ends, hands control back to the
 * AnimationSildingLayout through finishAnimation. Start, cancel and repeat events keep the
 * adapter's empty handling.
 */
package unnamed;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class SlidingLayoutFinishListener extends AnimatorListenerAdapter {
    final AnimationSildingLayout layout;

    public SlidingLayoutFinishListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationSildingLayout.finishAnimation(layout);
    }

}
