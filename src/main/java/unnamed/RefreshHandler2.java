/*
 * Handles a pull-down refresh of the category fragment. Once its message arrives, it ends the
 * layout's refresh state, reloads the fragment, then clears the no-more-pages flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.util.PullToRefreshLayout;

final class RefreshHandler2 extends Handler { 
    private final PullToRefreshLayout refreshLayout;
    final PullRefreshListener listener; 
    
    RefreshHandler2(PullRefreshListener listener, PullToRefreshLayout refreshLayout) { 
        this.listener = listener; 
        this.refreshLayout = refreshLayout; 
    } 
    
    @Override 
    public final void handleMessage(Message msg) { 
        Log.w(GoodsCategoryFragment.TAG, "onRefresh()"); 
        refreshLayout.finishRefresh(); 
        listener.fragment.reload();
        // Without this reset, later load-more calls would keep passing true to finishLoadMore.
        listener.fragment.noMorePages = false;
    } 
}
