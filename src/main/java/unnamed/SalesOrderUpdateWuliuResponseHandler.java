package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrderUpdateWuliuMessage;

import org.apache.http.Header;

/**
 * Handles the response to a logistics update request and passes the raw body to the owning
 * activity.
 */
public final class SalesOrderUpdateWuliuResponseHandler extends
		AsyncHttpResponseHandler {

	final SalesOrderUpdateWuliuMessage activity;

	public SalesOrderUpdateWuliuResponseHandler(
			final SalesOrderUpdateWuliuMessage activity) {
		this.activity = activity;
	}

	/**
	 * Failures are ignored, so the activity gets no callback when the request fails.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		// Decodes with the platform default charset.
		final String result = new String(responseBody);
		Log.i(SalesOrderUpdateWuliuMessage.getTag(), "mResultJson = " + result);
		activity.onUpdateResult(result);
	}

}
