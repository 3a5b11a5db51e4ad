/*
 * ViewPager for a zoomable image viewer. The host sets currentView to the shown ZoomImageView, and
 * on each gesture interception decides whether the pager may take the drag. The zoom state is
 * captured once at ACTION_DOWN and kept for the rest of the gesture.
 */
package com.mmall.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ZoomImageView;

/**
 * 大图浏览的 ViewPager：当前图片放大时手指拖动的是图片，只有拖到图片边缘才换页
 */
public class BaseViewPager extends ViewPager {

    public ZoomImageView currentView;

    private boolean zoomed;
    private float downX;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Read only at the down event, so zooming during a gesture does not change who gets
            // the moves. A null currentView counts as not zoomed.
            zoomed = currentView != null && !currentView.isAtOriginalScale();
            downX = ev.getX();
        } else if (zoomed) {
            float dx = ev.getX() - downX;
            // Example: while zoomed, a drag to the right (dx > 0) with atLeftEdge false returns
            // false and leaves the move to the image. Once atLeftEdge is true the pager may
            // intercept and turn the page. A dx of 0 also returns false.
            if (!(dx > 0 && currentView.atLeftEdge) && !(dx < 0 && currentView.atRightEdge)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
