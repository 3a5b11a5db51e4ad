/*
 * Submits the store-creation form to the server off the main thread and reports the outcome on the
 * UI thread. onPreExecute shows the submit screen's progress bar. doInBackground builds the form
 * fields from the static store bean on BaseApplication, adding the session token, app version and
 * saved locale, and posts them with the screen's upload images through the activity's postForm.
 * onPostExecute hides the bar, shows a success or failure toast, broadcasts a "createShop" intent
 * on success, and calls UpShopSubmitUI.finishAll2 in both cases.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.base.BaseApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public final class CreateShopTask extends AsyncTask<Void, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Void... args) {
		final Boolean b = createShop();
		return b;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		UpShopSubmitUI.getProgressBar(activity).setVisibility(View.GONE);

		if (result) {
			CustomToast.showSuccessRes(UpShopSubmitUI.getHostActivity(activity), R.string.store_success);
			activity.sendBroadcast(new Intent("createShop"));
		} else {
			CustomToast.showErrorRes(UpShopSubmitUI.getHostActivity(activity), R.string.store_fail);
		}
		UpShopSubmitUI.finishAll2();
	}

	final UpShopSubmitUI activity;

	CreateShopTask(UpShopSubmitUI activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		UpShopSubmitUI.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	private Boolean createShop() {
		Map<String, String> params = new HashMap<String, String>();
		// 链接服务器参数列表
		params.put("token", UserSession2.getToken());
		AppInfo appInfo = new AppInfo(UpShopSubmitUI.getAppContext());
		params.put("version", appInfo.getVersionString());
		params.put("domain", BaseApplication.createStoreBean.getDomain());
		params.put("officer", BaseApplication.createStoreBean.getOfficer());
		params.put("selfcoun", BaseApplication.createStoreBean.getSelfcoun());
		params.put("descaddr", BaseApplication.createStoreBean.getDescaddr());
		params.put("mobile", BaseApplication.createStoreBean.getMobile());
		params.put("selfemail", BaseApplication.createStoreBean.getSelfemail());
		params.put("selfcard", BaseApplication.createStoreBean.getSelfcard());
		params.put("interested", BaseApplication.createStoreBean.getInterested());
		params.put("gst", BaseApplication.createStoreBean.getGst());
		params.put("phone", BaseApplication.createStoreBean.getPhone());
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// Falls back to zh-CN when no locale has been saved; it is sent under the field name
		// lanage.
		String lang = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		params.put("lanage", lang);

		String update2Url = "http://testing.store-api.example:80/api/create-shop.html";
		try {
			// The postForm result is stored on the activity through setBusy, and is read back at
			// the end of this method as the task's result.
			UpShopSubmitUI.setBusy(activity, activity.postForm(update2Url, params, UpShopSubmitUI.getUploadImages(activity)));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If postForm throws, setBusy is skipped, so this returns whatever value the activity
		// already held.
		return UpShopSubmitUI.isBusy(activity);
	}

}
