/*
 * Handles the login check made before the refund screen opens, with the fragment's loading dialog
 * shown from start to finish. Status "1" opens MeTuiKuanActivity. Any other status switches the
 * fragment to its logged-out look and launches LoginActivity for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.MeTuiKuanActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.PanDuanDengLu;

import org.apache.http.Header;

// 检查是否已经登录
final class RefundCheckHandler extends AsyncHttpResponseHandler {
	final @Override
	public void onStart() {
		super.onStart();
		this.page.loadingDialog.show();
	}

	final @Override
	public void onFinish() {
		super.onFinish();
		this.page.loadingDialog.dismiss();
	}

	final @Override
	public void onSuccess(int code, Header[] headers, byte[] body) {
		PanDuanDengLu judge = GJson.fromJson(new String(body), PanDuanDengLu.class);
		// The parsed object is used directly, so the body must parse to a PanDuanDengLu with a
		// non-null status.
		if (judge.status.equals("1")) {
			Intent intent = new Intent(this.page.activity,
					MeTuiKuanActivity.class);
			this.page.startActivity(intent);
		} else {
			// Hidden or gone login text is made visible and the user info block is hidden, so the
			// fragment shows the login prompt while LoginActivity is open.
			if (this.page.loginText.getVisibility() == View.GONE
					|| this.page.loginText.getVisibility() == View.INVISIBLE) {
				this.page.loginText.setVisibility(View.VISIBLE);
			}
			this.page.userInfoLayout.setVisibility(View.INVISIBLE);

			Intent intent = new Intent(this.page.activity, LoginActivity.class);
			// Request code 121 tells this refund path apart from UpShopCheckHandler, which uses
			// 122.
			this.page.startActivityForResult(intent, 121);
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}

	RefundCheckHandler(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
