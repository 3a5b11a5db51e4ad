/*
 * Passes the reply of a request made from SalesOrderUpdateWuliuMessage to that activity. The raw
 * body is logged and handed whole to onUpdateResult, which does any parsing. A failed request only
 * shows the sales_list_update_wuliu_error toast.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.SalesOrderUpdateWuliuMessage;

import org.apache.http.Header;

public final class SalesOrderUpdateWuliuResponseHandler extends
		AsyncHttpResponseHandler {

	final SalesOrderUpdateWuliuMessage activity;

	public SalesOrderUpdateWuliuResponseHandler(
			final SalesOrderUpdateWuliuMessage activity) {
		this.activity = activity;
	}

	/**
	 * A failed request is reported as a failed update, so the screen stays open for another try.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		CustomToast.showSuccessRes(activity, R.string.sales_list_update_wuliu_error);
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		// The body is decoded once with the platform default charset and reused for both the log
		// and the callback.
		final String result = new String(responseBody);
		Log.i(SalesOrderUpdateWuliuMessage.getTag(), "mResultJson = " + result);
		activity.onUpdateResult(result);
	}

}
