/*
 * Connects pull-to-refresh callbacks to the recommended goods fragment. Each gesture posts a
 * zero-delay message to a new handler, so the work runs after the callback returns.
 */
package unnamed;

import com.mmall.common.util.PullToRefreshLayout;

public final class RecommendRefreshListener implements RefreshListener {

    final RecommendGoodsFragment fragment;
    
    public RecommendRefreshListener(RecommendGoodsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh(PullToRefreshLayout layout) {
        new RecommendRefreshHandler(this, layout).sendEmptyMessageDelayed(0, 0);
    }

    @Override
    public final void onLoadMore(PullToRefreshLayout layout) {
        new RecommendLoadMoreHandler(this, layout).sendEmptyMessageDelayed(0, 0);
    }
}
