/*
 * Response handler for an order request from ShoppingCarQueRenOrders. A success body is only
 * logged, and a failure shows a connection error toast.
 */
package unnamed;

import android.util.Log;

import com.zalritor.app.UI;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;

import org.apache.http.Header;

public final class OrderRequestHandler extends AsyncHttpResponseHandler {
	public OrderRequestHandler(ShoppingCarQueRenOrders orders) {
		this.orders = orders;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String jsonString = new String(bytes);
		Log.i(ShoppingCarQueRenOrders.getLogTag(orders), jsonString);
	}

	@Override
	public final void onFinish() {
		// onFinish runs after success or failure, so the fragment activity is stopped through
		// UI.stopUI even when the request fails.
		UI.stopUI(ShoppingCarQueRenOrders.getFragmentActivity(orders));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CustomToast.showErrorRes(
				ShoppingCarQueRenOrders.getActivity(orders),
				R.string.me_lianjiefuwuqi_error);
	}

	final ShoppingCarQueRenOrders orders;
}
