/*
 * Passes the raw response body of an order-detail request to
 * OrderDetailActivity.handleRemindResponse. The activity's loading dialog is shown in onStart and
 * dismissed in onFinish. A failed request only ends in that dismissal, with no message to the
 * user.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.OrderDetailActivity;

import org.apache.http.Header;

public final class OrderDetailLoadHandler extends AsyncHttpResponseHandler {
	final OrderDetailActivity activity;

	public OrderDetailLoadHandler(final OrderDetailActivity orderDetailActivity) {
		this.activity = orderDetailActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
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
		activity.handleRemindResponse(new String(responseBody));
	}
}
