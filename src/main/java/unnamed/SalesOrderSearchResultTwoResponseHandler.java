/*
 * Loads orders into SalesOrderSerachResultTwoActivity in the same way as the first result screen.
 * The activity's isLoading flag decides whether the loading dialog is shown on start. On finish,
 * the same flag decides whether the dialog is dismissed and the flag cleared. The decoded body of
 * a successful reply goes to parseOrders.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrderSerachResultTwoActivity;

import org.apache.http.Header;

public final class SalesOrderSearchResultTwoResponseHandler extends
		AsyncHttpResponseHandler {
	final SalesOrderSerachResultTwoActivity activity;

	public SalesOrderSearchResultTwoResponseHandler(final SalesOrderSerachResultTwoActivity resultActivity) {
		this.activity = resultActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// After a failed request both the refresh and load-more indicators of the list are
		// stopped, because nothing else ends them here.
		SalesOrderSerachResultTwoActivity.getListView(activity).stopRefresh();
		SalesOrderSerachResultTwoActivity.getListView(activity).stopLoadMore();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Checking the flag first keeps dismiss and stopLoading paired with the earlier show.
		if (SalesOrderSerachResultTwoActivity.isLoading(activity)) {
			SalesOrderSerachResultTwoActivity.getLoadingDialog(activity).dismiss();
			SalesOrderSerachResultTwoActivity.stopLoading(activity);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (SalesOrderSerachResultTwoActivity.isLoading(activity)) {
			SalesOrderSerachResultTwoActivity.getLoadingDialog(activity).show();
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String result = new String(responseBody);
		activity.parseOrders(result);
	}
}
