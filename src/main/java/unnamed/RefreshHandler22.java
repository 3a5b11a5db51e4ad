/*
 * Runs one pull-to-refresh step for RecommendMoreFragment2. It closes the layout's refresh state,
 * reloads the grid from page 1 and clears isLastPage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.util.PullToRefreshLayout;

final class RefreshHandler22 extends Handler {
	
	private final PullToRefreshLayout layout;
	final RecommendMoreRefreshListener2 listener;

	RefreshHandler22(RecommendMoreRefreshListener2 listener, PullToRefreshLayout layout) {
		this.listener = listener;
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.w(RecommendMoreFragment2.TAG, "onRefresh()");
		layout.finishRefresh();
		listener.fragment.refresh();
		// Without this, the next load-more would still report the last page to the layout.
		listener.fragment.isLastPage = false;
	}
}
