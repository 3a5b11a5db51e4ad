/*
 * Bridges the pull-to-refresh layout's callbacks to the category fragment. Each callback posts an
 * empty message to a new handler, which then refreshes or loads the next page.
 */
package unnamed;

import com.mmall.common.util.PullToRefreshLayout;

public final class PullRefreshListener implements RefreshListener {

    final GoodsCategoryFragment fragment;
    
    public PullRefreshListener(GoodsCategoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh(PullToRefreshLayout layout) {
        new RefreshHandler2(this, layout).sendEmptyMessageDelayed(0, 0);
    }

    @Override
    public final void onLoadMore(PullToRefreshLayout layout) {
        new LoadMoreHandler(this, layout).sendEmptyMessageDelayed(0, 0);
    }
}
