/*
 * Sends the order-list reply to SalesOrdersActivity.handleOrderList. The loading dialog is shown
 * and dismissed only while the activity's loading flag is set.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrdersActivity;

import org.apache.http.Header;

public final class SalesOrdersResponseHandler extends AsyncHttpResponseHandler {

	final SalesOrdersActivity activity;

	public SalesOrdersResponseHandler(final SalesOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		final String result = new String(responseBody);
		activity.handleOrderList(result);
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		// Both the refresh and the load-more indicators are stopped, so the list does not stay in
		// a loading state after a failed request.
		SalesOrdersActivity.getListView(activity).stopRefresh();
		SalesOrdersActivity.getListView(activity).stopLoadMore();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart and onFinish each read the flag, so the dialog is shown and dismissed only when
		// it is set at both points.
		if (SalesOrdersActivity.getLoading(activity)) {
			SalesOrdersActivity.getLoadingDialog(activity).show();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (SalesOrdersActivity.getLoading(activity)) {
			SalesOrdersActivity.getLoadingDialog(activity).dismiss();
			// setLoading runs only on the path where the dialog was shown, right after that dialog
			// is dismissed.
			SalesOrdersActivity.setLoading(activity);
		}
	}

}
