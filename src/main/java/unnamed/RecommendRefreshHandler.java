/*
 * Handles a pull-down refresh of the recommended goods fragment on a later message-loop turn. It
 * ends the layout's refresh state, reloads the fragment and re-enables paging.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.util.PullToRefreshLayout;

final class RecommendRefreshHandler extends Handler { 
    private final PullToRefreshLayout refreshLayout;
    final RecommendRefreshListener listener; 
    
    RecommendRefreshHandler(RecommendRefreshListener listener, PullToRefreshLayout refreshLayout) { 
        this.listener = listener; 
        this.refreshLayout = refreshLayout; 
    } 
    
    @Override 
    public final void handleMessage(Message msg) { 
        Log.w(RecommendGoodsFragment.TAG, "onRefresh()"); 
        refreshLayout.finishRefresh(); 
        listener.fragment.reload();
        // Clearing the flag after reload lets later load-more passes request pages again.
        listener.fragment.noMorePages = false;
    } 
}
