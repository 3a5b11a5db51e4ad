/*
 * Runs a sales-order search request for SalesOrderSearchActivity. The loading dialog is shown on
 * start and dismissed on finish. onSuccess logs the raw body under the activity's tag and then
 * hands it to handleResponse. A failure shows no message; the only effect is the dialog being
 * removed by onFinish.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrderSearchActivity;

import org.apache.http.Header;

public final class SalesOrderSearchResponseHandler extends
		AsyncHttpResponseHandler {
	final SalesOrderSearchActivity activity;

	public SalesOrderSearchResponseHandler(final SalesOrderSearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		SalesOrderSearchActivity.getLoadingDialog(activity).dismiss();
	}

	@Override
	public final void onStart() {
		super.onStart();
		SalesOrderSearchActivity.getLoadingDialog(activity).show();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String str = new String(responseBody);
		Log.w(SalesOrderSearchActivity.getTag(), "result = "+str);
		activity.handleResponse(new String(responseBody));
	}
}
