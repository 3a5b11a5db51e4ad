/*
 * Passes the callbacks of an order-list request on to OrderListFragment2. The body goes as text to
 * the fragment's handleResponse, and a failure ends the list's refresh and load-more states and
 * shows an error toast. The fragment's loading dialog is shown at start and dismissed at finish,
 * but only while its showDialog flag is set.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class OrderListResponseHandler3 extends AsyncHttpResponseHandler {

    final OrderListFragment2 fragment;
    
    OrderListResponseHandler3(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String jsonText = new String(responseBody);
        fragment.handleResponse(jsonText);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        CustomToast.showErrorRes(fragment.activity, R.string.me_lianjiefuwuqi_error);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (fragment.showDialog)
            fragment.loadingDialog.show();
    }
    
    @Override
    public final void onFinish() {
        super.onFinish();
        // Clearing showDialog after dismissal limits the dialog to this request; the fragment must
        // set the flag again for a later one to show it.
        if (fragment.showDialog) {
            fragment.loadingDialog.dismiss();
            fragment.showDialog = false;
        }
    }
}
