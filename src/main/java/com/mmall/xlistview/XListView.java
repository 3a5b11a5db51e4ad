/*
 * ListView with a pull-down refresh header as row 0 and a pull-up load footer as the last row.
 * onTouchEvent damps finger movement and grows the header's visible height or the footer's bottom
 * margin, setting state 1 once a pull passes its threshold. On release it sets state 2, calls the
 * listener's onRefresh or onLoadMore, and animates back with a Scroller that computeScroll steps
 * frame by frame. The caller ends a busy state with stopRefresh or stopLoadMore. headerHeight, the
 * refresh threshold, is supplied by XListViewLayoutListener through setHeaderHeight.
 */
package com.mmall.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import com.mmall.R;

import unnamed.PullRefreshListener2;
import unnamed.XListViewClickListener;
import unnamed.XListViewFooter;
import unnamed.XListViewHeader;
import unnamed.XListViewLayoutListener;

/**
 * 下拉刷新、上拉加载的 ListView。头部占第 0 行，尾部在最后，两者都不可选中。
 */
public class XListView extends ListView {

    /** 上拉超过这个距离（px）松开即加载 */
    private static final int PULL_LOAD_DELTA = 50;

    private final XListViewHeader header;
    private final View headerContent;
    /**
     * Zero until the layout listener sets it; until then any downward pull counts as past the
     * threshold.
     */
    private int headerHeight;
    private final XListViewFooter footer;
    private final Scroller scroller;
    /**
     * The one Scroller animates either the header or the footer; this says which one computeScroll
     * should drive.
     */
    private boolean scrollingHeader;
    /**
     * -1 means no earlier point in this gesture, so the first move changes nothing.
     */
    private float lastY = -1;

    private PullRefreshListener2 listener;
    private boolean refreshEnabled = true;
    /**
     * While true, no new refresh starts; only stopRefresh clears it.
     */
    private boolean refreshing = false;
    private boolean loadEnabled = false;
    /**
     * While true, no new load starts; stopLoadMore or re-enabling paging clears it.
     */
    private boolean loading = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        // Added before any adapter so the header is row 0; passing false makes the row not
        // selectable.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        addFooterView(footer, null, false);
        // The footer starts hidden, matching loadEnabled false.
        footer.hideContent();
        getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        // INVISIBLE, unlike GONE, keeps the content's layout space.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (enable) {
            // Enabling also drops any leftover busy state so the next pull can load.
            loading = false;
            footer.showContent();
            footer.setState(0);
            footer.setOnClickListener(new XListViewClickListener(this));
        } else {
            footer.hideContent();
            footer.setOnClickListener(null);
        }
    }

    public void setXListViewListener(PullRefreshListener2 listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // Does nothing when no refresh is running; otherwise the header returns to state 0 and
        // shrinks back.
        if (refreshing) {
            refreshing = false;
            header.setState(0);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Movement is damped by 1.8: a 90 px finger move changes the header or footer by 50
            // px.
            float dy = lastY == -1 ? 0 : (ev.getRawY() - lastY) / 1.8F;
            lastY = ev.getRawY();
            // The header takes the move only while the top row is showing and the header is
            // already open or the finger moves down; setSelection(0) keeps the list pinned to the
            // top meanwhile.
            if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || dy > 0)) {
                header.setVisibleHeight((int) dy + header.getVisibleHeight());
                if (refreshEnabled && !refreshing) {
                    header.setState(header.getVisibleHeight() > headerHeight ? 1 : 0);
                }
                setSelection(0);
            } else if (getLastVisiblePosition() == getCount() - 1 && (footer.getBottomMargin() > 0 || dy < 0)) {
                int margin = footer.getBottomMargin() - (int) dy;
                if (loadEnabled && !loading) {
                    footer.setState(margin > PULL_LOAD_DELTA ? 1 : 0);
                }
                footer.setBottomMargin(margin);
            }
            break;
        // Up, cancel and any other action end the gesture and settle the header and footer.
        default:
            lastY = -1;
            if (getFirstVisiblePosition() == 0) {
                // Release past the threshold starts a refresh once; the refreshing flag blocks a
                // second one until stopRefresh.
                if (refreshEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
                    refreshing = true;
                    header.setState(2);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                resetHeaderHeight();
            }
            if (getLastVisiblePosition() == getCount() - 1) {
                if (loadEnabled && !loading && footer.getBottomMargin() > PULL_LOAD_DELTA) {
                    triggerLoadMore(this);
                }
                if (footer.getBottomMargin() > 0) {
                    scrollingHeader = false;
                    // The footer margin springs back to 0 over 400 ms, with computeScroll steering
                    // the footer.
                    scroller.startScroll(0, footer.getBottomMargin(), 0, -footer.getBottomMargin(), 400);
                    invalidate();
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /** 头部回到刷新时的高度或收起 */
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // No animation when the header is closed, or when it is refreshing and already at or below
        // full height. Otherwise it targets headerHeight while refreshing and 0 when not: for
        // example, from 300 with a threshold of 60 it scrolls by -240.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        scrollingHeader = true;
        scroller.startScroll(0, height, 0, (refreshing ? headerHeight : 0) - height, 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollingHeader) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Static so the footer's click listener can call it; the loading check makes a second tap or
     * pull a no-op until stopLoadMore.
     */
    public static void triggerLoadMore(XListView view) {
        if (view.loading) {
            return;
        }
        view.loading = true;
        view.footer.setState(2);
        if (view.listener != null) {
            view.listener.onLoadMore();
        }
    }

    /**
     * Called by the layout listener once the header has been measured.
     */
    public static void setHeaderHeight(XListView view, int height) {
        view.headerHeight = height;
    }

    public static View getHeaderContent(XListView view) {
        return view.headerContent;
    }
}
