/*
 * Calls the AnimationSildingLayout's updateOnAnimation on every animation frame so the layout can
 * apply each new step. The ValueAnimator argument itself is not read.
 */
package unnamed;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.ValueAnimator;

public final class SlidingLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationSildingLayout layout;

    public SlidingLayoutUpdateListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimationSildingLayout.updateOnAnimation(layout);
    }
}
