/*
 * Wraps an order-detail request whose reply goes to
 * OrderDetailActivity.handleConfirmReceiptResponse. The activity's loading dialog is shown on
 * start and dismissed on finish. The body is logged under the activity's tag before it is handed
 * on, and failures pass silently.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.OrderDetailActivity;

import org.apache.http.Header;

public final class OrderDetailRefreshHandler extends AsyncHttpResponseHandler {
	final OrderDetailActivity activity;

	public OrderDetailRefreshHandler(final OrderDetailActivity orderDetailActivity) {
		this.activity = orderDetailActivity;
	}

	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		OrderDetailActivity.getLoadingDialog(activity).show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		OrderDetailActivity.getLoadingDialog(activity).dismiss();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String str = new String(responseBody);
		Log.w(OrderDetailActivity.getTag(), "result:" + str);
		// new String(byte[]) decodes with the platform default charset, the same as for the logged
		// copy.
		activity.handleConfirmReceiptResponse(new String(responseBody));
	}
}
