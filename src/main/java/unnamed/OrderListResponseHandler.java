/*
 * Handles the order-list request for AllOrdersFragment and reads and writes that fragment's fields
 * directly. The loading dialog appears only on the first load: onStart shows it while firstLoad is
 * set. onFinish then dismisses it and clears firstLoad, so later requests run without it. Success
 * passes the body as text to showOrders; failure stops both list indicators and shows an error
 * toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class OrderListResponseHandler extends AsyncHttpResponseHandler {

    final AllOrdersFragment ownerFragment;

    OrderListResponseHandler(AllOrdersFragment ownerFragment) {
        this.ownerFragment = ownerFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (ownerFragment.firstLoad) {
            ownerFragment.loadingDialog.show();
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();

        /*
          Code in this clause will be executed even callback was failed.
         */
        if (ownerFragment.firstLoad) {
            ownerFragment.loadingDialog.dismiss();
            ownerFragment.firstLoad = false;
        }
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        // The bytes are decoded with the platform default charset.
        String json = new String(arg2);

        ownerFragment.showOrders(json);
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        ownerFragment.listView.stopRefresh();
        ownerFragment.listView.stopLoadMore();
        CustomToast.showErrorRes(ownerFragment.activity, R.string.me_lianjiefuwuqi_error);
    }
}
