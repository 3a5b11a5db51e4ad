/*
 * Handles the reply to an add-to-collection request and brackets it with the screen's loading
 * dialog. onSuccess reads the "status" field of the JSON body. "1" marks the screen as collected,
 * raises the stored collected-shop count by one and flips the button text. "0" and "4" each show
 * their own failure toast, and any other status is ignored. A network failure shows a
 * connection-error toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollectResponseHandler extends AsyncHttpResponseHandler {
	final RecommendMoreUi ui;

	public CollectResponseHandler(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CustomToast.showSuccessRes(RecommendMoreUi.getContext(ui),
				R.string.me_lianjiefuwuqi_error);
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
		// A body that is not JSON, or has no "status", throws JSONException; this is only printed,
		// so the user sees no message.
		try {
			str = new JSONObject(str).getString("status");
			if ("1".equals(str)) {
				// Marking the screen as collected sends the next toggle click down the remove
				// path.
				RecommendMoreUi.setIsCollect(ui, "1");
				// A count not stored yet counts as 0. For example, a stored "3" becomes "4".
				int i = Integer.valueOf(
						PrefsUtil.getString(UserSession2.COLLECTION_SHOP_COUNT_KEY,
								"0")).intValue() + 1;
				PrefsUtil.putString2(
						UserSession2.COLLECTION_SHOP_COUNT_KEY,
						String.valueOf(i));
				CustomToast.showToastRes(RecommendMoreUi.getContext(ui), R.string.shouchang_su);
				RecommendMoreUi.getCollectBtn(ui).setText(R.string.shouchang_df);
			} else if ("0".equals(str)) {
				CustomToast.showSuccessRes(RecommendMoreUi.getContext(ui), R.string.shouchang_fi);
			} else if ("4".equals(str)) {
				CustomToast.showSuccessRes(RecommendMoreUi.getContext(ui), R.string.shouchang_cl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
