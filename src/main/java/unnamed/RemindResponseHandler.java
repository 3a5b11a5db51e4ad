/*
 * Callback for an asynchronous HTTP request. The adapter's shared loadingDialog is shown on start
 * and dismissed on finish. A successful body is passed as text to handleRemindResult. A failure
 * shows an error toast with a message from resources.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class RemindResponseHandler extends AsyncHttpResponseHandler {
	final OrdersAdapter ordersAdapter;

	RemindResponseHandler(OrdersAdapter ordersAdapter) {
		this.ordersAdapter = ordersAdapter;
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String dataString = new String(arg2);
		ordersAdapter.handleRemindResult(dataString);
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
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		// The message is looked up from the adapter's activity resources when the failure happens.
		CustomToast.showError(ordersAdapter.activity,
				this.ordersAdapter.activity.getResources().getString(
						R.string.me_lianjiefuwuqi_error));
	}
}
