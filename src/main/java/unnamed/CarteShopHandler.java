/*
 * Parses the server's shop reply from JSON into a GetCarteShopBean, stores it in the shared
 * BaseApplication field and then fills the UpShopUI screen from it. A failed request only shows a
 * warning toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.UpShopUI;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.GetCarteShopBean;

import org.apache.http.Header;

public final class CarteShopHandler extends AsyncHttpResponseHandler {

	final UpShopUI activity;

	public CarteShopHandler(UpShopUI activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		// Decodes the body with the platform default charset.
		String s = new String(data);
		GetCarteShopBean bean = GJson.fromJson(s, GetCarteShopBean.class);
		// A null parse result leaves the stored bean and the screen unchanged, with no message
		// shown.
		if (bean != null) {
			BaseApplication.carteShopBean = bean;
			UpShopUI.fillFromShop(activity);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
		// 链接服务器失败
		CustomToast.showWarningRes(UpShopUI.getHostActivity(activity), R.string.me_lianjiefuwuqi_error);
	}

}
