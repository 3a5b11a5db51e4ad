/*
 * Connects the pull layout's callbacks to RecommendMoreFragment. Each gesture posts an empty
 * message with zero delay to a new handler, so the work runs later on the looper of the calling
 * thread, not inside the callback.
 */
package unnamed;

import com.mmall.common.util.PullToRefreshLayout;

public final class RecommendMoreRefreshListener implements RefreshListener {
	
	final RecommendMoreFragment fragment;

	public RecommendMoreRefreshListener(RecommendMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new RefreshHandler3(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 0);
	}

	@Override
	public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new LoadMoreHandler2(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 0);
	}
}
