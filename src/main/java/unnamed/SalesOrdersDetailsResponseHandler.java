/*
 * Loads order details into SalesOrdersDetailsActivity. While the request runs, the detail layout
 * is hidden and the loading dialog is shown. When the request ends, the dialog goes and the layout
 * is shown again. A successful body is passed whole to bindOrderDetails.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrdersDetailsActivity;

import org.apache.http.Header;

public final class SalesOrdersDetailsResponseHandler extends
		AsyncHttpResponseHandler {

	final SalesOrdersDetailsActivity activity;
	
	public SalesOrdersDetailsResponseHandler(final SalesOrdersDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		Log.w(SalesOrdersDetailsActivity.getTag(),
				"result:" + new String(responseBody));
		activity.bindOrderDetails(new String(responseBody));
	}

	/**
	 * Failure is silent, but onFinish still makes the layout visible again.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}

	@Override
	public void onStart() {
		super.onStart();
		SalesOrdersDetailsActivity.getLoadingDialog(activity).show();
		// INVISIBLE keeps the layout's space, so the screen does not reflow when it is shown
		// again.
		SalesOrdersDetailsActivity.getDetailLayout(activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		SalesOrdersDetailsActivity.getLoadingDialog(activity).dismiss();
		SalesOrdersDetailsActivity.getDetailLayout(activity).setVisibility(View.VISIBLE);
	}

}
