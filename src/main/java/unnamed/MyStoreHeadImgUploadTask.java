/*
 * Uploads a chosen head image off the main thread. The progress bar is shown before the upload and
 * hidden after it. On success a toast appears and the local file is shown in the shop avatar;
 * otherwise a too-large toast appears. The upload's outcome is stored in the UI's loading flag,
 * and that flag is also the task's return value.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mmall.R;
import com.mmall.activity.MyStoreUI;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public final class MyStoreHeadImgUploadTask extends AsyncTask<String, Void, Boolean> {
	
	final MyStoreUI ui;
	
	public MyStoreHeadImgUploadTask(MyStoreUI ui) {
		this.ui = ui;
	}
	
	@Override
	protected void onPreExecute() {
		MyStoreUI.getProgressBar(ui).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		// Only params[0] is used, and it must be the image file path handed to uploadFile.
		return uploadHeadImg(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		MyStoreUI.getProgressBar(ui).setVisibility(View.GONE);
		if (result) {
			CustomToast.showToastRes(MyStoreUI.getFragmentActivity(ui), R.string.set_headimg_su);
			Log.i(MyStoreUI.getLogTag(),"mFilePathResult2 = " + MyStoreUI.getFilePath(ui));
			ImageLoader.getInstance()
					.displayImage("file://" + MyStoreUI.getFilePath(ui),
							MyStoreUI.getShopAvatar(ui));
		} else {
			CustomToast.showSuccessRes(MyStoreUI.getFragmentActivity(ui),
					R.string.set_headimg_picture_too_larger);
		}
	}
	
	private Boolean uploadHeadImg(String... params) {
			Map<String, String> content = new HashMap<String, String>();
			// Form fields sent with the file: the session token, a fixed kkwords value, and the
			// saved locale, which defaults to zh-CN.
			content.put("token", UserSession2.getToken());
			content.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			content.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN")); // 语言
			try {
				MyStoreUI.setLoading(ui, MyStoreUI.uploadFile("https://testing.shop.example/api/ulogo.html",
						content, params[0]));
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		// If uploadFile throws, the flag is not set here, so the returned value is whatever the
		// flag held before.
		return MyStoreUI.isLoading(ui);
	}
}
