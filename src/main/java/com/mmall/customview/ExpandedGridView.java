/*
 * Makes the grid as tall as all of its rows, so an outer scrolling parent does the scrolling.
 */
package com.mmall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度撑开到全部行的 GridView，放在 ScrollView 里由外层一起滚动
 */
public class ExpandedGridView extends GridView {

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST size is shifted right by 2 because MeasureSpec keeps its mode in the top two
        // bits of the int.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
