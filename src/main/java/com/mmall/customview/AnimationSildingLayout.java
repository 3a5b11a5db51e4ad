/*
 * Runs a slide of the center list together with a movable arrow. slideTo animates the arrow's y so
 * it is centered on the chosen left row. Unless a slide is already running, it then slides a
 * visible center list out to the right, with a finish listener attached, or slides a hidden one
 * straight in. finishAnimation runs slideIn, and updateOnAnimation copies the center list's
 * translationX onto the parent view. The public static methods expose private state, such as the
 * animating flag and the scroll baseline, to code outside this class. bindViews must run before
 * any of them, since every view field starts null.
 */
package com.mmall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mmall.R;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.CubicEaseOutInterpolator;
import unnamed.SlidingEventListener;
import unnamed.SlidingLayoutAnimEndListener;
import unnamed.SlidingLayoutFinishListener;
import unnamed.SlidingLayoutScrollListener;
import unnamed.SlidingLayoutSettleListener;
import unnamed.SlidingLayoutStartListener;
import unnamed.SlidingLayoutUpdateListener;

/**
 * 分类的三级布局：点左侧一项时，中间列表从右侧滑入（已显示时先滑出再滑入），
 * 箭头 img_arrow 移到该项旁边并随左侧列表滚动。
 */
public class AnimationSildingLayout extends RelativeLayout {

    private ListView leftList;
    private ListView centerList;
    private RelativeLayout parentView;
    private View arrow;
    private SlidingEventListener listener;
    /**
     * Set when a center-list slide starts. While it is true, slideTo only moves the arrow, and
     * only resetState clears it.
     */
    private boolean animating = false;
    /**
     * Left-list scroll offset recorded by onSettled, kept as the baseline that later scroll
     * offsets are compared against.
     */
    private int lastScrollY;

    public AnimationSildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews(ListView left, ListView center, RelativeLayout parent) {
        leftList = left;
        centerList = center;
        parentView = parent;
        // img_arrow is looked up inside this layout, so it must be one of its descendants.
        arrow = findViewById(R.id.img_arrow);
        leftList.setOnScrollListener(new SlidingLayoutScrollListener(this, leftList));
    }

    public void setSlidingListener(SlidingEventListener listener) {
        this.listener = listener;
    }

    public void slideTo(int position) {
        // Turns the adapter position into a child index; a row scrolled off screen has no child,
        // so the arrow stays where it is.
        View row = leftList.getChildAt(position - leftList.getFirstVisiblePosition());
        if (row != null) {
            // Centers the arrow on the row: list top 100, row top 40, row height 80 and arrow
            // height 20 give y = 100 + 40 + 30 = 170.
            ObjectAnimator settle = ObjectAnimator.ofFloat(arrow, "y",
                    leftList.getTop() + row.getTop() + (row.getHeight() - arrow.getHeight()) / 2F);
            settle.addListener(new SlidingLayoutSettleListener(this));
            settle.start();
        }
        // The arrow still moves while a slide runs; only the center-list animation is skipped.
        if (animating) {
            return;
        }
        animating = true;
        if (centerList.getVisibility() == View.VISIBLE) {
            // Slides right until the list's left edge reaches this layout's right edge; a width of
            // 720 and a list left of 240 give an end offset of 480.
            ObjectAnimator out = slide(0, getWidth() - centerList.getLeft());
            out.addListener(new SlidingLayoutFinishListener(this));
            out.start();
        } else {
            slideIn();
        }
    }

    /**
     * Builds a 300 ms cubic ease-out translationX animation of the center list, with the update
     * listener attached to every animation it makes.
     */
    private ObjectAnimator slide(float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(centerList, "translationX", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new CubicEaseOutInterpolator());
        animator.addUpdateListener(new SlidingLayoutUpdateListener(this));
        return animator;
    }

    private void slideIn() {
        // Starts at the same offset where a slide-out ends and returns to 0, so the list ends
        // where layout placed it.
        ObjectAnimator in = slide(getWidth() - centerList.getLeft(), 0);
        in.addListener(new SlidingLayoutStartListener(this));
        in.addListener(new SlidingLayoutAnimEndListener(this));
        in.start();
    }

    public static void resetState(AnimationSildingLayout layout) {
        layout.animating = false;
    }

    public static SlidingEventListener getListener(AnimationSildingLayout layout) {
        return layout.listener;
    }

    /** 滑出结束，新一级滑入 */
    public static void finishAnimation(AnimationSildingLayout layout) {
        layout.slideIn();
    }

    /** 箭头到位后，从这里开始跟随左侧列表的滚动 */
    public static void onSettled(AnimationSildingLayout layout) {
        layout.lastScrollY = getCurrentScrollY(layout);
    }

    public static View getAnimatedView(AnimationSildingLayout layout) {
        return layout.centerList;
    }

    /** 第三级跟着中间列表一起移动 */
    public static void updateOnAnimation(AnimationSildingLayout layout) {
        layout.parentView.setTranslationX(layout.centerList.getTranslationX());
    }

    public static int getLastScrollY(AnimationSildingLayout layout) {
        return layout.lastScrollY;
    }

    public static void setLastScrollY(AnimationSildingLayout layout, int scrollY) {
        layout.lastScrollY = scrollY;
    }

    /** 左侧列表已滚过的高度 */
    public static int getCurrentScrollY(AnimationSildingLayout layout) {
        View first = layout.leftList.getChildAt(0);
        // Assumes every row is as tall as the first visible one: first position 3, row height 60
        // and top -20 give 3 * 60 + 20 = 200. With no children it gives 0.
        return first == null ? 0 : layout.leftList.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    public static View getFloatingView(AnimationSildingLayout layout) {
        return layout.arrow;
    }
}
