/*
 * Follows the same flow for a stock order list: the body is logged as a warning under the
 * fragment's tag and then passed to handleResponse, with the loading dialog tied to showLoading.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class StockListResponseHandler extends AsyncHttpResponseHandler {
    
    final StockOrderListFragment fragment;

    StockListResponseHandler(StockOrderListFragment p_stockorderlistfragment) {
        fragment = p_stockorderlistfragment;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        String result = new String(arg2);
        android.util.Log.w(StockOrderListFragment.TAG, result);
        // The bytes are decoded again with the default charset, which gives the same text that was
        // logged.
        fragment.handleResponse(new String(arg2));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragment.showLoading) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.showLoading) {
            fragment.loadingDialog.dismiss();
            fragment.showLoading = false;
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        fragment.listView.stopRefresh();
        // Stops both list indicators and shows a connection error toast; the dialog is left for
        // onFinish to dismiss.
        fragment.listView.stopLoadMore();
        CustomToast.showErrorRes(fragment.activity, R.string.me_lianjiefuwuqi_error);
    }
}
