/*
 * Runs one load-more step for RecommendMoreFragment3. It closes the layout's load-more state, then
 * requests the next page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.util.PullToRefreshLayout;

final class LoadMoreHandler3 extends Handler {
	
	private final PullToRefreshLayout layout;
	final RecommendMoreRefreshListener3 listener;

	LoadMoreHandler3(RecommendMoreRefreshListener3 listener, PullToRefreshLayout layout) {
		this.listener = listener;
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.w(RecommendMoreFragment3.TAG, "onLoadMore()");
		// isLastPage still holds the result of the previous response, because the next page is
		// only requested after this call.
		layout.finishLoadMore(listener.fragment.isLastPage);
		listener.fragment.loadNextPage();
	}
}
