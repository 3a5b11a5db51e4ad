/*
 * Relays an HTTP order-list response to its fragment: the body is decoded and handed to
 * handleResponse, while the fragment's showLoading flag decides whether its loading dialog is
 * shown at start and dismissed at finish.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class OrderListResponseHandler2 extends AsyncHttpResponseHandler {

    final OrderListFragment fragment;

    OrderListResponseHandler2(OrderListFragment p_fragment) {
        fragment = p_fragment;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        String result = new String(arg2);
        fragment.handleResponse(result);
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
            // Clearing the flag means the next request shows no dialog unless the fragment sets it
            // again.
            fragment.showLoading = false;
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        CustomToast.showErrorRes(fragment.activity, R.string.me_lianjiefuwuqi_error);
    }
}
