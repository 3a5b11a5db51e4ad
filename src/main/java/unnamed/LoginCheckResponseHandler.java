/*
 * Decides from a server check whether the user may collect the shop straight away. onSuccess
 * parses the body into ProductStoreBean. On status "1" it asks RecommendMoreUi to send the
 * add-collection request; any other status opens LoginActivity for a result. Network failures and
 * replies that give a null bean or no status do nothing.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductStoreBean;

import org.apache.http.Header;

public final class LoginCheckResponseHandler extends AsyncHttpResponseHandler {
	final RecommendMoreUi ui;

	public LoginCheckResponseHandler(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		ProductStoreBean bean = GJson.fromJson(new String(
				responseBody), ProductStoreBean.class);
		if (bean == null || bean.status == null) {
			return;
		}
		if (bean.status.equals("1")) {
			RecommendMoreUi.callAddCollect(ui);
		} else {
			// Not logged in: ask for login first
			Intent intent = new Intent(RecommendMoreUi.getContext(ui),
					LoginActivity.class);
			// The request code 177 is handed back, together with the login result, to the screen's
			// onActivityResult.
			ui.startActivityForResult(intent, 177);
		}
	}
}
