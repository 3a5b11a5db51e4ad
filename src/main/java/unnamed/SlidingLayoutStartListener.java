/*
 * Animator listener that makes the layout's animated view visible as soon as its animation starts,
 * so the view is shown for the whole run. The end callback only defers to the adapter.
 */
package unnamed;

import android.view.View;

import com.mmall.customview.AnimationSildingLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class SlidingLayoutStartListener extends AnimatorListenerAdapter {
    final AnimationSildingLayout layout;

    public SlidingLayoutStartListener(AnimationSildingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        AnimationSildingLayout.getAnimatedView(layout).setVisibility(View.VISIBLE);
    }
}
