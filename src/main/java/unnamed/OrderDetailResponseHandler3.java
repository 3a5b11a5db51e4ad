/*
 * Opens the order detail screen with the raw response of an order detail request. The fragment's
 * loading dialog is shown while the request runs.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.OrderDetailActivity;

import org.apache.http.Header;

final class OrderDetailResponseHandler3 extends AsyncHttpResponseHandler {
    
    final OrderListFragment2 fragment;
    
    OrderDetailResponseHandler3(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the body with the platform default charset and passes the text on without
        // parsing it.
        String jsonText = new String(responseBody);

        Intent intent = new Intent(fragment.activity, OrderDetailActivity.class);
        intent.putExtra("ORDER_DETAILS_JSON", jsonText);
        // The list fragment's TAG travels with the launch as the origin of the request.
        intent.putExtra("CLASSNAME", OrderListFragment2.TAG);
        fragment.startActivity(intent);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Because onStart and onFinish pair up, the dialog shown at start is dismissed whether the
        // request succeeds or fails.
        fragment.loadingDialog.dismiss();
    }
}
