/*
 * Handles the reply to a login check made before collecting a product. Status "1" goes on to post
 * the collect request through the activity with a GoodsCollectResponseHandler. Any other status
 * opens LoginActivity for a result under request code 668. A reply with no parsed status, or a
 * failed request, does nothing.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.LoginActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductStoreBean;

import org.apache.http.Header;

/**
 * 收藏商品前确认登录：已登录就收藏，否则先登录（请求码 668）
 */
public final class GoodsLoginCheckResponseHandler extends AsyncHttpResponseHandler {
	final BabyDetailsActivity activity;

	public GoodsLoginCheckResponseHandler(BabyDetailsActivity babyDetailsActivity) {
		this.activity = babyDetailsActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ProductStoreBean bean = GJson.fromJson(new String(responseBody), ProductStoreBean.class);
		if (bean == null || bean.status == null) {
			return;
		}
		if (bean.status.equals("1")) {
			activity.collect("collect.html", new GoodsCollectResponseHandler(activity));
		} else {
			// The code 668 is what tells this login result apart in the activity's result
			// callback.
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), 668);
		}
	}
}
