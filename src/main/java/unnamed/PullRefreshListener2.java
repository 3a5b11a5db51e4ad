/*
 * Declares onRefresh and onLoadMore for a listener to implement.
 */
package unnamed;

/**
 * 下拉刷新监听器
 */
public interface PullRefreshListener2 {
	public void onRefresh();
	public void onLoadMore();
}
