/*
 * Takes over a touch only when the normal ScrollView would and the gesture detector also returns
 * true, leaving other drags to the children.
 */
package com.mmall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.VerticalScrollGestureListener;

/**
 * 只截获竖向滑动的 ScrollView，横向滑动留给里面的广告轮播
 */
public class VerticalScrollView extends ScrollView {

    private final GestureDetector detector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new VerticalScrollGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector is given every event before super, so it follows the whole gesture.
        boolean vertical = detector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev) && vertical;
    }
}
