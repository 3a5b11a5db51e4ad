/*
 * Decides where the shop entry on MeFragment leads once the login check returns, with the loading
 * dialog shown for the request's duration. With status "1", the user is routed by the fragment's
 * isCreate and checkStatus fields. Any other status shows the login prompt and opens LoginActivity
 * with request code 122.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalritor.app.UI;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.MyStoreUI;
import com.mmall.activity.UpShopUI;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.PanDuanDengLu;

import org.apache.http.Header;

// 检查是否已经登录
final class UpShopCheckHandler extends AsyncHttpResponseHandler {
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
		if (judge.status.equals("1")) {
			// A null isCreate opens nothing, and the dialog still closes in onFinish.
			if (this.page.isCreate != null) {
				// For isCreate "1" in any letter case, checkStatus "0" opens UpShopUI, "1" opens
				// MyStoreUI and "2" shows the banned dialog. Any other checkStatus, null included,
				// does nothing. Any other isCreate opens UpShopUI.
				if ("1".equalsIgnoreCase(this.page.isCreate)) { 
					if ("0".equals(this.page.checkStatus)) {
						UI.startUI(this.page.activity, UpShopUI.class);
					} else if ("1".equals(this.page.checkStatus)) {
						UI.startUI(this.page.activity, MyStoreUI.class);
					} else if("2".equals(this.page.checkStatus)){
						this.page.showBannedDialog();
					}
				} else {
					UI.startUI(this.page.activity, UpShopUI.class);

				}
			}
		} else {
			if (this.page.loginText.getVisibility() == View.GONE
					|| this.page.loginText.getVisibility() == View.INVISIBLE) {
				this.page.loginText.setVisibility(View.VISIBLE);
			}
			this.page.userInfoLayout.setVisibility(View.INVISIBLE);

			Intent intent = new Intent(this.page.activity, LoginActivity.class);
			// Code 122 separates this flow from RefundCheckHandler's 121 when the login result
			// comes back.
			this.page.startActivityForResult(intent, 122);
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}

	UpShopCheckHandler(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
