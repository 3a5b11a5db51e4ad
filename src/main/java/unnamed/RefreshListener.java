package unnamed;

import com.mmall.common.util.PullToRefreshLayout;

/**
 * 刷新监听器，在监听器中执行具体的刷新操作
 */
public interface RefreshListener
{

    /**
     * 刷新操作
     */
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    /**
     * 加载操作
     */
    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
