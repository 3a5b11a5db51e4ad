/*
 * Handles the server's reply to a request that removes a shop from the user's collection. onStart
 * shows the screen's loading dialog and onFinish dismisses it. onSuccess parses the JSON body into
 * CancelCollectionBaby. When status is "1", it lowers the locally stored collected-shop count,
 * resets the collect button text and marks the screen as not collected. Network failures show
 * nothing.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CancelCollectionBaby;

import org.apache.http.Header;

public final class CancelCollectResponseHandler extends
		AsyncHttpResponseHandler {
	final RecommendMoreUi ui;

	public CancelCollectResponseHandler(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	/**
	 * The library still calls onFinish after a failure, so the loading dialog is dismissed even
	 * though no message is shown.
	 */
	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		RecommendMoreUi.getLoadingDialog(ui).show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		RecommendMoreUi.getLoadingDialog(ui).dismiss();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String str = new String(responseBody);
		Log.w(RecommendMoreUi.getTag(), "colection = "+str);
		CancelCollectionBaby cancelBean = (CancelCollectionBaby) GJson
				.fromJson(new String(responseBody),
						CancelCollectionBaby.class);
		// A null bean or a missing status leaves the screen unchanged and shows no toast.
		if (cancelBean != null) {
			String status = cancelBean.status;
			if (status != null) {
				if (status.equals("1")) {
					CustomToast.showToastRes(RecommendMoreUi.getContext(ui), R.string.cancel_collection_success);
					// Lowers the stored shop count by one, so a stored "4" becomes "3"; a count not
					// stored yet counts as 0.
					int i = -1
							+ Integer.valueOf(
									PrefsUtil.getString(
											UserSession2.COLLECTION_SHOP_COUNT_KEY, "0"))
									.intValue();
					PrefsUtil.putString2(
							UserSession2.COLLECTION_SHOP_COUNT_KEY,
							String.valueOf(i));
					RecommendMoreUi.getCollectBtn(ui).setText(R.string.store_collect);
					// Setting "0" makes the next click on CollectToggleClickListener take the add
					// path again.
					RecommendMoreUi.setIsCollect(ui, "0");
				} else {
					CustomToast.showSuccessRes(RecommendMoreUi.getContext(ui), R.string.cancel_collection_fail);
				}
			}
		}
	}
}
