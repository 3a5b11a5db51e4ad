/*
 * Handles the server reply to collecting a goods item on the details screen. A status of 1 marks
 * the item collected, updates its button and adds one to the collected-goods count kept in
 * preferences. Statuses 0 and 4 only show a message.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏商品的回复，同时更新本地保存的收藏商品数
 */
public final class GoodsCollectResponseHandler extends AsyncHttpResponseHandler {
	final BabyDetailsActivity activity;

	public GoodsCollectResponseHandler(BabyDetailsActivity babyDetailsActivity) {
		this.activity = babyDetailsActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Any HTTP failure shows the connection error string.
		CustomToast.showSuccessRes(activity, R.string.me_lianjiefuwuqi_error);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The body is decoded with the platform default charset. Any other status shows
			// nothing, and bad JSON is only printed.
			String status = new JSONObject(new String(responseBody)).getString("status");
			if ("1".equals(status)) {
				BabyDetailsActivity.setCollectFlag(activity, "1");
				BabyDetailsActivity.setCollectFlagUi(activity, "1");
				// The stored count starts from "0" when absent, so the first collection stores
				// "1".
				int count = Integer.valueOf(PrefsUtil.getString(UserSession2.COLLECTION_GOODS_COUNT_KEY, "0")) + 1;
				PrefsUtil.putString2(UserSession2.COLLECTION_GOODS_COUNT_KEY, String.valueOf(count));
				CustomToast.showToastRes(activity, R.string.shouchang_su);
			} else if ("0".equals(status)) {
				CustomToast.showSuccessRes(activity, R.string.shouchang_fi);
			} else if ("4".equals(status)) {
				CustomToast.showSuccessRes(activity, R.string.shouchang_cl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
