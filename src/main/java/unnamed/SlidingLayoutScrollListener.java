/*
 * Moves the layout's floating view along with list scrolling. On each scroll callback, once the
 * list has a first child, it shifts the view by the difference between the last and current scroll
 * offsets. It then records the current offset as the new last one.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.mmall.customview.AnimationSildingLayout;

public final class SlidingLayoutScrollListener implements AbsListView.OnScrollListener {
    final AnimationSildingLayout layout;
    private final ListView listView;

    public SlidingLayoutScrollListener(AnimationSildingLayout instance, ListView listview) {
        this.layout = instance;
        this.listView = listview;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滚动
     */
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.getChildAt(0) != null) {
            // Example: last offset 300 and current 320 give -20, which moves the view 20 pixels
            // up.
            var heightCanScroll = AnimationSildingLayout.getLastScrollY(layout) - AnimationSildingLayout.getCurrentScrollY(layout);
            AnimationSildingLayout.setLastScrollY(layout, AnimationSildingLayout.getCurrentScrollY(layout));
            AnimationSildingLayout.getFloatingView(layout).setY(heightCanScroll + AnimationSildingLayout.getFloatingView(layout).getY());
        }
    }

}
