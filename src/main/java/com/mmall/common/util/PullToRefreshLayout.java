/*
 * Moves a header, a content view and a footer together as the user drags. dispatchTouchEvent turns
 * half of each finger movement into pullDownY or pullUpY, and onLayout offsets all three children
 * by the sum of the two. Dragging past the header or footer height arms a refresh or a load. On
 * release, an armed state becomes busy and the listener is called, then hide schedules the timer
 * that moves the offsets back. finishRefresh and finishLoadMore show the result and post the
 * collapse a second later, and static accessors expose the fields to other classes.
 */
package com.mmall.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmall.R;

import unnamed.LoadMoreDoneHandler;
import unnamed.PullCondition;
import unnamed.RefreshDoneHandler;
import unnamed.RefreshListener;
import unnamed.RefreshMoveHandler;
import unnamed.ScrollTask;
import unnamed.ScrollTimer;

/**
 * 下拉刷新、上拉加载的布局。子视图依次为头部（pull_refresh_head）、实现 PullCondition 的内容视图和尾部
 * （pull_load_more）；三者随 pullDownY + pullUpY 整体移动。
 * 状态：0 初始，1 释放刷新，2 正在刷新，3 释放加载，4 正在加载，5 完成
 */
public class PullToRefreshLayout extends RelativeLayout {

    public float pullDownY = 0;
    public float moveSpeed = 8;

    /**
     * pullUpY is zero or negative and pullDownY is zero or positive; a drag moves only one of
     * them, because each branch requires the other to be zero.
     */
    private float pullUpY = 0;
    private int state = 0;
    private boolean touching = false;
    private float lastY;
    /**
     * These are the header and footer heights, read again on every layout; a pull must reach them
     * to arm a refresh or a load.
     */
    private float refreshDist;
    private float loadMoreDist;

    private RefreshListener listener;
    private final ScrollTimer timer;
    private final Animation rotate;

    private View refreshView;
    private View refreshingView;
    private TextView refreshStateText;
    private View pullableView;
    private View loadMoreView;
    private View loadingView;
    private TextView loadStateText;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new ScrollTimer(this, new RefreshMoveHandler(this));
        // Makes one full turn per second, repeats without end at constant speed, and spins the
        // refreshing and loading icons.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新结束：显示结果，一秒后收起头部
     */
    public void finishRefresh() {
        // Stops the spinner that changeState(2) started.
        refreshingView.clearAnimation();
        refreshStateText.setText(R.string.pull_refresh_succeed);
        new RefreshDoneHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 加载结束：显示结果（已是最后一页时显示没有更多），一秒后收起尾部
     */
    public void finishLoadMore(boolean lastPage) {
        loadingView.clearAnimation();
        // lastPage chooses between the no-more text and the loaded text.
        loadStateText.setText(lastPage ? R.string.pull_no_more : R.string.pull_load_succeed);
        new LoadMoreDoneHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The content view, child 1, must implement PullCondition, or this cast throws
        // ClassCastException.
        PullCondition condition = (PullCondition) pullableView;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            // A new touch stops the running bounce, so the finger takes over from the current
            // offset.
            timer.cancelTask();
            touching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only half of the finger movement is applied, so 100 px of finger travel moves the
            // views 50 px.
            float dy = (ev.getY() - lastY) / 2;
            lastY = ev.getY();
            // A pull-down goes on while the view is already pulled, or starts when moving down and
            // the content allows it. It is blocked during a pull-up and while loading (state 4).
            if (pullUpY == 0 && state != 4 && (pullDownY > 0 || (dy > 0 && condition.canPullDown()))) {
                // Clamped to 0 through the layout height; with a height of 1000, pullDownY 990 and
                // dy 20, the result is 1000.
                pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
                // Crossing the header height from state 0 arms a refresh; dropping back below it
                // from state 1 or 5 returns to 0.
                if (state == 0 && pullDownY >= refreshDist) {
                    changeState(this, 1);
                } else if ((state == 1 || state == 5) && pullDownY < refreshDist) {
                    changeState(this, 0);
                }
            } else if (pullDownY == 0 && state != 2 && loadMoreView.getVisibility() != View.GONE
                    && (pullUpY < 0 || (dy < 0 && condition.canPullUp()))) {
                // This mirrors the pull-down with negative offsets clamped to minus the height
                // through 0, and it is blocked while refreshing (state 2) or when the footer is
                // gone.
                pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
                if (state == 0 && -pullUpY >= loadMoreDist) {
                    changeState(this, 3);
                } else if ((state == 3 || state == 5) && -pullUpY < loadMoreDist) {
                    changeState(this, 0);
                }
            }
            // As soon as anything is pulled, the layout is redone with the new offsets.
            if (pullDownY + Math.abs(pullUpY) > 0) {
                requestLayout();
                // 拉动时内容视图不再滚动或响应点击
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // On release, an armed state (1 or 3) becomes the matching busy state and calls the
            // listener; any other state only springs back.
            touching = false;
            if (state == 1) {
                changeState(this, 2);
                if (listener != null) {
                    listener.onRefresh(this);
                }
            } else if (state == 3) {
                changeState(this, 4);
                if (listener != null) {
                    listener.onLoadMore(this);
                }
            }
            // hide runs on every release, even right after a refresh or a load has started.
            hide(this);
            break;
        default:
            break;
        }
        // Children still get the event, perhaps changed to a cancel, while returning true keeps
        // the whole gesture for this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are looked up on the first layout only, in a fixed order: header, content,
        // footer.
        if (refreshView == null) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadMoreView = getChildAt(2);
            refreshingView = refreshView.findViewById(R.id.pull_refresh_icon);
            refreshStateText = (TextView) refreshView.findViewById(R.id.pull_refresh_text);
            loadingView = loadMoreView.findViewById(R.id.pull_load_icon);
            loadStateText = (TextView) loadMoreView.findViewById(R.id.pull_load_text);
        }
        refreshDist = refreshView.getMeasuredHeight();
        loadMoreDist = loadMoreView.getMeasuredHeight();
        // Example: a header height of 120 and pullDownY of 60 give an offset of 60, so the header
        // spans -60 to 60, half of it is visible, and the content starts at 60.
        int offset = (int) (pullDownY + pullUpY);
        int contentBottom = offset + pullableView.getMeasuredHeight();
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), contentBottom);
        loadMoreView.layout(0, contentBottom, loadMoreView.getMeasuredWidth(), contentBottom + loadMoreView.getMeasuredHeight());
    }

    public static float getPullUpY(PullToRefreshLayout layout) {
        return layout.pullUpY;
    }

    public static void setPullUpY(PullToRefreshLayout layout, float pullUpY) {
        layout.pullUpY = pullUpY;
    }

    public static boolean isTouching(PullToRefreshLayout layout) {
        return layout.touching;
    }

    public static int getState(PullToRefreshLayout layout) {
        return layout.state;
    }

    public static float getRefreshDist(PullToRefreshLayout layout) {
        return layout.refreshDist;
    }

    public static float getLoadMoreDist(PullToRefreshLayout layout) {
        return layout.loadMoreDist;
    }

    public static ScrollTimer getTimer(PullToRefreshLayout layout) {
        return layout.timer;
    }

    public static View getRefreshingView(PullToRefreshLayout layout) {
        return layout.refreshingView;
    }

    public static View getLoadingView(PullToRefreshLayout layout) {
        return layout.loadingView;
    }

    public static void changeState(PullToRefreshLayout layout, int to) {
        // Only state 0 resets both texts; states 1 to 4 update only their own side, and 5 or any
        // other value only stores the number.
        layout.state = to;
        switch (to) {
        case 0:
            layout.refreshStateText.setText(R.string.xlistview_header_hint_normal);
            layout.loadStateText.setText(R.string.xlistview_footer_hint_normal);
            break;
        case 1:
            layout.refreshStateText.setText(R.string.xlistview_header_hint_ready);
            break;
        case 2:
            layout.refreshStateText.setText(R.string.xlistview_header_hint_loading);
            // The spinner keeps turning until finishRefresh clears it.
            layout.refreshingView.startAnimation(layout.rotate);
            break;
        case 3:
            layout.loadStateText.setText(R.string.xlistview_footer_hint_ready);
            break;
        case 4:
            layout.loadStateText.setText(R.string.xlistview_header_hint_loading);
            layout.loadingView.startAnimation(layout.rotate);
            break;
        default:
            break;
        }
    }

    /**
     * 回弹：定时器每 5 ms 让 RefreshMoveHandler 走一步
     */
    public static void hide(PullToRefreshLayout layout) {
        ScrollTimer scrollTimer = layout.timer;
        // The old task is cancelled first, so two bounces never move the views at once.
        scrollTimer.cancelTask();
        // A new ScrollTask is made each time, because a TimerTask cannot be scheduled twice; the
        // delay of 0 runs the first step at once.
        scrollTimer.task = new ScrollTask(scrollTimer, scrollTimer.handler);
        scrollTimer.timer.schedule(scrollTimer.task, 0, 5);
    }
}
