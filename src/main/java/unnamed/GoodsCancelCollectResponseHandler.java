/*
 * Handles the reply to an un-collect request for a product. On status "1" it marks the product as
 * not collected in the activity, lowers the locally saved count of collected goods by one and
 * shows a success toast. Any other non-null status shows a failure toast, while a missing body or
 * status and network failures change nothing.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CancelCollectionBaby;

import org.apache.http.Header;

/**
 * 取消收藏商品的回复，同时更新本地保存的收藏商品数
 */
public final class GoodsCancelCollectResponseHandler extends AsyncHttpResponseHandler {
	final BabyDetailsActivity activity;

	public GoodsCancelCollectResponseHandler(BabyDetailsActivity babyDetailsActivity) {
		this.activity = babyDetailsActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String(byte[]) decodes the body with the platform's default charset.
		CancelCollectionBaby bean = GJson.fromJson(new String(responseBody), CancelCollectionBaby.class);
		if (bean != null && "1".equals(bean.status)) {
			BabyDetailsActivity.setCollectFlag(activity, "0");
			BabyDetailsActivity.setCollectFlagUi(activity, "0");
			// The count is stored as text: "3" becomes "2"; a stored value that is not a number
			// makes Integer.valueOf throw.
			int count = Integer.valueOf(PrefsUtil.getString(UserSession2.COLLECTION_GOODS_COUNT_KEY, "0")) - 1;
			PrefsUtil.putString2(UserSession2.COLLECTION_GOODS_COUNT_KEY, String.valueOf(count));
			CustomToast.showToastRes(activity, R.string.cancel_collection_success);
		} else if (bean != null && bean.status != null) {
			CustomToast.showSuccessRes(activity, R.string.cancel_collection_fail);
		}
	}
}
