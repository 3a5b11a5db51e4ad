/*
 * Handles the order-detail request for the all-orders fragment. It shows the fragment's loading
 * dialog when the request starts and dismisses it when it finishes. On success, it opens the order
 * detail screen with the raw response body as JSON text and the fragment's tag as the caller name.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.OrderDetailActivity;

import org.apache.http.Header;

final class OrderDetailResponseHandler extends AsyncHttpResponseHandler {

    final AllOrdersFragment ownerFragment;

    OrderDetailResponseHandler(AllOrdersFragment ownerFragment) {
        this.ownerFragment = ownerFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        ownerFragment.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        /*
          Code in this clause will be executed even callback was failed.
         */
        ownerFragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        // The bytes are decoded with the platform default charset.
        String json = new String(arg2);

        Intent OrderId = new Intent(ownerFragment.activity, OrderDetailActivity.class);

        OrderId.putExtra("ORDER_DETAILS_JSON", json);
        OrderId.putExtra("ORDER_DETAILS_JSON", json);
        OrderId.putExtra("CLASSNAME", AllOrdersFragment.TAG);

        ownerFragment.startActivity(OrderId);
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    }

}
