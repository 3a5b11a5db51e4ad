/*
 * Callback for an asynchronous HTTP request tied to one order row. The adapter's shared
 * loadingDialog is shown when the request starts and dismissed when it finishes. A successful body
 * is passed as text, with the captured row position, to handleConfirmResult.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ConfirmReceiptHandler extends AsyncHttpResponseHandler {
	final OrdersAdapter ordersAdapter;

	private final int position;

	ConfirmReceiptHandler(OrdersAdapter ordersAdapter, int position) {
		this.ordersAdapter = ordersAdapter;
		this.position = position;
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Log.w(OrdersAdapter.TAG, "queDingShouHuo = " + new String(arg2));
		// The bytes are decoded with the platform default charset.
		String dataString = new String(arg2);
		this.ordersAdapter.handleConfirmResult(dataString, position);
	}

	@Override
	public final void onStart() {
		super.onStart();
		ordersAdapter.loadingDialog.show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		ordersAdapter.loadingDialog.dismiss();
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		
	}
}
