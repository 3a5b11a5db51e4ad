/*
 * Handles the reply to a refund-agree request sent from SalesOrdersDetailsActivity. The loading
 * dialog covers the request. The body is parsed as SalesOrderAgreeTuiKuan, and its data.status
 * picks the outcome: status "1" sets the tuikuan_success toast and label and flags the opening
 * list screen for refresh, while status "9" shows the tuikuan_error toast.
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
import com.mmall.http.bean.SalesOrderAgreeTuiKuan;
import com.mmall.http.bean.SalesOrderAgreeTuiKuan.Data;

import org.apache.http.Header;

public final class SalesOrderRefundAgreeResponseHandler extends
		AsyncHttpResponseHandler {

	final SalesOrdersDetailsActivity activity;

	public SalesOrderRefundAgreeResponseHandler(
			final SalesOrdersDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request gives no message; onFinish still dismisses the loading dialog.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		Log.i(SalesOrdersDetailsActivity.getTag(),
				"agree tuikuan= " + new String(responseBody));
		final SalesOrderAgreeTuiKuan tuiKuan = GJson.fromJson(new String(responseBody),
				SalesOrderAgreeTuiKuan.class);
		// A null parse result skips every UI update.
		if (tuiKuan != null) {
			final Data data = tuiKuan.data;
			// Statuses other than "1" and "9" fall through both branches and change nothing
			// visible.
			if (data.status.equals("1")) {
				CustomToast.showToast(
						SalesOrdersDetailsActivity.getActivity(activity),
						SalesOrdersDetailsActivity.getActivity(activity).getResources().getString(
								R.string.tuikuan_success));
				SalesOrdersDetailsActivity.getStateView(activity).setText(
						activity.getResources().getString(
								R.string.tuikuan_success));
				// getFlag names the screen that opened the details. Only the static field of the
				// matching screen is set to 1, and a flag matching none of the three tags sets
				// nothing.
				if (SalesOrdersDetailsActivity.getFlag(activity).equals(SalesOrdersActivity.TAG)) {
					SalesOrdersActivity.statusChangedFlagThree = 1;
				}
				if (SalesOrdersDetailsActivity.getFlag(activity).equals(
						SalesOrderSearchResultActivity.logTag)) {
					SalesOrderSearchResultActivity.pendingRefreshThird = 1;
				}
				if (SalesOrdersDetailsActivity.getFlag(activity).equals(
						SalesOrderSerachResultTwoActivity.logTag)) {
					SalesOrderSerachResultTwoActivity.pendingRefreshThird = 1;
				}
			} else if (data.status.equals("9")) {
				CustomToast.showSuccess(
						SalesOrdersDetailsActivity.getActivity(activity),
						SalesOrdersDetailsActivity.getActivity(activity).getResources().getString(
								R.string.tuikuan_error));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		SalesOrdersDetailsActivity.getLoadingDialog(activity).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		SalesOrdersDetailsActivity.getLoadingDialog(activity).dismiss();
	}

}
