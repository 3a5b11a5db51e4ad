/*
 * Handles the reply to a close-order request made by OrdersAdapter.closeOrder. The adapter's
 * shared loading dialog is shown on start and dismissed on finish. A successful body goes to
 * handleCloseResult with the row position captured at construction, and a failure shows
 * sales_list_close_error.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class CloseOrderHandler extends AsyncHttpResponseHandler {
	final OrdersAdapter ordersAdapter;
	private final int position;

	CloseOrderHandler(OrdersAdapter ordersAdapter, int position) {
		this.ordersAdapter = ordersAdapter;
		this.position = position;
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// Decoded with the platform default charset.
		String dataString = new String(arg2);
		this.ordersAdapter.handleCloseResult(dataString, position);
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.ordersAdapter.loadingDialog.show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		this.ordersAdapter.loadingDialog.dismiss();
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		CustomToast.showError(ordersAdapter.activity, ordersAdapter.activity.getResources().getString(R.string.sales_list_close_error));
	}
}
