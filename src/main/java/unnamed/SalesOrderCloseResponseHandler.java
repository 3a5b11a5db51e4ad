/*
 * Handles the reply to a close-order request sent from SalesOrdersDetailsActivity. The activity's
 * loading dialog is shown while the request runs. The body is parsed as SalesOrderGuanBiJiaoYi. On
 * status "1" the handler updates the detail screen's state label, shows the close_sales_success
 * toast and raises a refresh flag on the list screen that opened the details.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.SalesOrderSearchResultActivity;
import com.mmall.activity.SalesOrderSerachResultTwoActivity;
import com.mmall.activity.SalesOrdersActivity;
import com.mmall.activity.SalesOrdersDetailsActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.SalesOrderGuanBiJiaoYi;

import org.apache.http.Header;

public final class SalesOrderCloseResponseHandler extends
		AsyncHttpResponseHandler {

	/**
	 * The details screen whose loading dialog, state view and flag every callback here reads.
	 */
	final SalesOrdersDetailsActivity activity;

	public SalesOrderCloseResponseHandler(
			final SalesOrdersDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		// A failed request only shows the sales_list_close_error text; the state label and the
		// list flags are left as they were.
		CustomToast.showSuccess(SalesOrdersDetailsActivity.getActivity(activity),
				activity.getResources().getString(R.string.sales_list_close_error));
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		Log.i(SalesOrdersDetailsActivity.getTag(),
				"result = " + new String(responseBody));
		// new String decodes the body with the platform default charset, both for the log line and
		// for the parse.
		final SalesOrderGuanBiJiaoYi salesOrderGuanBiJiaoYi = GJson.fromJson(
				new String(responseBody), SalesOrderGuanBiJiaoYi.class);
		// Only status "1" takes this branch; any other value goes to the error toast in the else
		// branch.
		if (salesOrderGuanBiJiaoYi.status.equals("1")) {
			SalesOrdersDetailsActivity.getStateView(activity).setText(
					activity.getResources().getString(
							R.string.sales_list_close_error));
			CustomToast.showToast(
					SalesOrdersDetailsActivity.getActivity(activity),
					activity.getResources().getString(
							R.string.close_sales_success));
			// getFlag tells which screen opened the details. Its matching static field is set to 1
			// so that screen can tell the order changed. The three checks are independent, and a
			// flag that matches none of the tags marks no list.
			if (SalesOrdersDetailsActivity.getFlag(activity).equals(SalesOrdersActivity.TAG)) {
				SalesOrdersActivity.statusChangedFlagTwo = 1;
			}
			if (SalesOrdersDetailsActivity.getFlag(activity).equals(SalesOrderSearchResultActivity.logTag)) {
				SalesOrderSearchResultActivity.pendingRefreshSecond = 1;
			}
			if (SalesOrdersDetailsActivity.getFlag(activity).equals(SalesOrderSerachResultTwoActivity.logTag)) {
				SalesOrderSerachResultTwoActivity.pendingRefreshSecond = 1;
			}
		} else {
			CustomToast.showSuccess(
					SalesOrdersDetailsActivity.getActivity(activity),
					activity.getResources().getString(
							R.string.sales_list_close_error));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The library calls onStart before the request is sent and onFinish after onSuccess or
		// onFailure, so the dialog shown here is dismissed in onFinish.
		SalesOrdersDetailsActivity.getLoadingDialog(activity).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		SalesOrdersDetailsActivity.getLoadingDialog(activity).dismiss();
	}

}
