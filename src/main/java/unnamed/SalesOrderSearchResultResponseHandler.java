/*
 * Loads orders into SalesOrderSearchResultActivity, whose list view has refresh and load-more
 * indicators. The loading dialog is shown only while the activity reports isLoading, so requests
 * made with the flag off run without it. onFinish dismisses the dialog and clears the flag.
 * Successful bodies go to deliverOrders as a string.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrderSearchResultActivity;

import org.apache.http.Header;

public final class SalesOrderSearchResultResponseHandler extends
		AsyncHttpResponseHandler {
	final SalesOrderSearchResultActivity activity;

	public SalesOrderSearchResultResponseHandler(final SalesOrderSearchResultActivity resultActivity) {
		this.activity = resultActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Both list indicators are stopped on failure, so neither keeps running after a request
		// that brought no data.
		SalesOrderSearchResultActivity.getListView(activity).stopRefresh();
		SalesOrderSearchResultActivity.getListView(activity).stopLoadMore();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// The dialog is dismissed only under the same flag that showed it, and stopLoading resets
		// the flag for later requests.
		if (SalesOrderSearchResultActivity.isLoading(activity)) {
			SalesOrderSearchResultActivity.getLoadingDialog(activity).dismiss();
			SalesOrderSearchResultActivity.stopLoading(activity);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (SalesOrderSearchResultActivity.isLoading(activity)) {
			SalesOrderSearchResultActivity.getLoadingDialog(activity).show();
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String str = new String(responseBody);
		SalesOrderSearchResultActivity.deliverOrders(activity, str);
	}
}
