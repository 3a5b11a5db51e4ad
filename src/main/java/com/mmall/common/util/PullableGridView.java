/*
 * Tells the pull-to-refresh container whether the grid sits at its very top or bottom edge, so a
 * drag there can become a pull. An empty grid allows both.
 */
package com.mmall.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.PullCondition;

/**
 * PullToRefreshLayout 的内容视图：滚到顶部时可下拉，滚到底部时可上拉
 */
public class PullableGridView extends GridView implements PullCondition {

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        View first = getChildAt(0);
        // Item 0 must be on screen with its top at or below the top padding, so nothing is
        // scrolled above it.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        View last = getChildAt(getChildCount() - 1);
        // The last item must be visible with its bottom no lower than the bottom padding.
        return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getHeight() - getPaddingBottom());
    }
}
