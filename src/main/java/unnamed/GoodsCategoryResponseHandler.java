/*
 * Handles the answer to a page request made by GoodsCategoryFragment. The body is parsed as JSON
 * into a RecommendMoreBean, and when its status is "1" and it carries an item array, the
 * fragment's page counters, load-more view and grid adapter are updated from it. The handler
 * writes straight into the fragment's fields and creates or extends its grid adapter. A failed
 * request undoes the page step that requestPage made.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RecommendMoreBean;

import java.util.List;

import org.apache.http.Header;

final class GoodsCategoryResponseHandler extends AsyncHttpResponseHandler {
    
    final GoodsCategoryFragment fragment;
    
    GoodsCategoryResponseHandler(GoodsCategoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String with no charset decodes the bytes with the platform default charset.
        String result = new String(responseBody);
        Log.w(GoodsCategoryFragment.TAG, "result:" + result);

        RecommendMoreBean rmb = GJson.fromJson(result, RecommendMoreBean.class);

        if (rmb != null) {
            String status = rmb.status;
            // Every parsed status goes to HttpStatusHandler first, the failing ones too; only "1"
            // goes on to change the list.
            HttpStatusHandler.handleHttpStatus(fragment.activity, status);

            if ("1".equalsIgnoreCase(status)) {
                RecommendMoreBean.Data data = rmb.getData();

                if (data != null) {
                    RecommendMoreBean.Data.infoArray[] infoArray = data.infoArray;
                    if (infoArray != null) {
                        // 标记已加载完成
                        fragment.loaded = true;
                        // Example: totalPage "3" gives 3, while "" or "0" gives 0.
                        fragment.totalPages = GoodsCategoryFragment.isEmptyOrZero(data.totalPage) ? 0 : Integer.valueOf(data.totalPage);

                        // Example: page 3 with totalPage 3 is the last page, so noMorePages
                        // becomes true.
                        if (fragment.currentPage == fragment.totalPages) {
                            fragment.noMorePages = true;
                        }
                        if (fragment.totalPages == 1) {
                            fragment.noMorePages = true;
                            // 显示或隐藏加载更多布局
                            int count = Integer.valueOf(data.count);
                            if (count < 4) {
                                fragment.loadMoreView.setVisibility(View.GONE);
                            } else {
                                fragment.loadMoreView.setVisibility(View.VISIBLE);
                            }
                        }
                        // 检查返回是否一个空字符串，以免异常
                        if (GoodsCategoryFragment.isEmptyOrZero(data.totalPage)) {
                            fragment.loadMoreView.setVisibility(View.GONE);
                            CustomToast.showWarningRes(fragment.appContext, R.string.search_result);
                        }
                        RecommendGridAdapter2 adapter = (RecommendGridAdapter2) fragment.gridView.getAdapter();
                        // The first successful answer builds the adapter; later ones append to it,
                        // including page 1 after reload has cleared the items.
                        if (adapter == null) {
                            List newes = GJson.toList(infoArray);
                            adapter = new RecommendGridAdapter2(fragment.activity.getApplicationContext(), newes);
                            fragment.gridView.setAdapter(adapter);
                        } else {
                            adapter.addItems(GJson.toList(infoArray));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * On failure only currentPage changes; no message is shown and the grid and load-more view
     * stay as they were.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // the page was not loaded, so the next load asks for it again
        fragment.currentPage--;
    }
}
