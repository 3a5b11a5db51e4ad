/*
 * Mirrors LoadMoreHandler for the recommended goods fragment. On its message it ends the layout's
 * load-more state with the fragment's no-more-pages flag, then requests the next page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.util.PullToRefreshLayout;

final class RecommendLoadMoreHandler extends Handler {
    private final PullToRefreshLayout refreshLayout;
    final RecommendRefreshListener listener;
    
    RecommendLoadMoreHandler(RecommendRefreshListener listener, PullToRefreshLayout refreshLayout) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        Log.w(RecommendGoodsFragment.TAG, "onLoadMore()");
        refreshLayout.finishLoadMore(listener.fragment.noMorePages);
        // This runs after finishLoadMore has already read the flag.
        listener.fragment.loadNextPage();
    }
}
