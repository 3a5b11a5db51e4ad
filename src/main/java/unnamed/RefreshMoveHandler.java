/*
 * Runs one tick of the pull layout's spring-back per message, such as those ScrollTask posts: it
 * steps the offsets toward zero, pins them in states 2 and 4, clamps overshoot and requests a
 * layout. Speed is 8 + 5·tan(π/2 × total pull / measured height): no pull gives 8, half the height
 * gives 8 + 5 × 1 = 13, and the speed grows without bound as the pull nears the full height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mmall.common.util.PullToRefreshLayout;

public final class RefreshMoveHandler extends Handler
{

    final PullToRefreshLayout layout;
    
    public RefreshMoveHandler(PullToRefreshLayout layout)
    {
        super();
        this.layout = layout;
    }

    @Override
    public final void handleMessage(android.os.Message msg)
    {
        // 回弹速度随拉动距离增大而增大
        layout.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / layout.getMeasuredHeight() * (layout.pullDownY + Math.abs(PullToRefreshLayout.getPullUpY(layout)))));
        // Pinning happens only after the finger lifts; state 2 holds pullDownY at the refresh
        // distance and state 4 holds pullUpY at minus the load-more distance, and each cancels the
        // timer task.
        if (!PullToRefreshLayout.isTouching(layout))
        {
            // 正在刷新，且没有往上推的话则悬停
            if (PullToRefreshLayout.getState(layout) == 2 && layout.pullDownY <= PullToRefreshLayout.getRefreshDist(layout)) {
                layout.pullDownY = PullToRefreshLayout.getRefreshDist(layout);
                PullToRefreshLayout.getTimer(layout).cancelTask();
            } // 正在加载，且没有往上推的话则悬停
            else if (PullToRefreshLayout.getState(layout) == 4 && -PullToRefreshLayout.getPullUpY(layout) <= PullToRefreshLayout.getLoadMoreDist(layout)) {
                PullToRefreshLayout.setPullUpY(layout, -PullToRefreshLayout.getLoadMoreDist(layout));
                PullToRefreshLayout.getTimer(layout).cancelTask();
            }
        }
        // Only one direction moves per tick, and a downward pull takes precedence.
        if (layout.pullDownY > 0)
        {
            layout.pullDownY -= layout.moveSpeed;
        }
        else if (PullToRefreshLayout.getPullUpY(layout) < 0)
        {
            PullToRefreshLayout.setPullUpY(layout, PullToRefreshLayout.getPullUpY(layout) + layout.moveSpeed);
        }
        // Overshoot past zero ends the animation: the offset and the view animation are reset,
        // state returns to 0 unless it is 2 or 4, and the task is cancelled.
        if (layout.pullDownY < 0)
        {
            layout.pullDownY = 0;
            PullToRefreshLayout.getRefreshingView(layout).clearAnimation();
            if (PullToRefreshLayout.getState(layout) != 2
                    && PullToRefreshLayout.getState(layout) != 4) {
                PullToRefreshLayout.changeState(layout, 0);
            }
            PullToRefreshLayout.getTimer(layout).cancelTask();
        }
        if (PullToRefreshLayout.getPullUpY(layout) > 0)
        {
            PullToRefreshLayout.setPullUpY(layout, 0.0F);
            PullToRefreshLayout.getLoadingView(layout).clearAnimation();
            if (PullToRefreshLayout.getState(layout) != 2
                    && PullToRefreshLayout.getState(layout) != 4) {
                PullToRefreshLayout.changeState(layout, 0);
            }
            PullToRefreshLayout.getTimer(layout).cancelTask();
        }
        layout.requestLayout();
    }
}
