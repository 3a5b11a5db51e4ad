/*
 * Starts a version check through one shared Upgrade instance: the first call creates it and wires
 * an UpgradeCallback2 to it, and later calls reuse it. A call made while a query is still running
 * only shows a toast. Otherwise it builds the version URL with an android type parameter and
 * starts the query. stopUpgradeCheck cancels through the same instance, so an instance must
 * already be set.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zalritor.net.http.HttpConfig;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.upgrade.Upgrade;
import com.mmall.http.bean.Upgrade1Bean;

public class UpgradeChecker {
	static final String TAG = UpgradeChecker.class.getSimpleName();
	/**
	 * Gates the warning logs below; disableDebug only ever sets it to false.
	 */
	protected static boolean DEBUG = false;
	
	public static void disableDebug() {
		DEBUG = false;
	}
	
	public static void checkUpgrade(FragmentActivity fragmentActivity, boolean isCancelable) {
		if (Upgrade.getInstance() == null) {
			if (DEBUG) {
				Log.w(TAG, " 没有则创建");
			}
			Upgrade upgrade = new Upgrade(fragmentActivity);
			UpgradeCallback2 callback = new UpgradeCallback2(upgrade, fragmentActivity);
			upgrade.setCallback(callback);
			Upgrade.setInstance(upgrade);
		}
		
		if (DEBUG) {
			Log.w(TAG, " 已有了，则取出来运行");
		}
		if (Upgrade.getInstance().isQuerying()) {
			CustomToast.showSuccessRes(fragmentActivity.getApplicationContext(), R.string.UpgradeTask_check_new_version_ing);
		} else {
			HttpConfig httpConfig = new HttpConfig();
			httpConfig.getHeader().setCharset("UTF-8");
			Upgrade1Bean upgrade1 = new Upgrade1Bean();
			upgrade1.type = "android";
			String mUrl = HttpTool.encodeUrl(ApiUrls.getVersionUrl());
			URLParams params = new URLParams(httpConfig.getHeader().getCharset(), upgrade1);
			mUrl += params.toString();
			String queryUrl = mUrl;
			
			if (DEBUG) {
				Log.w(TAG, "queryUrl:" + queryUrl);
			}
			String upgradeMessage = fragmentActivity.getApplicationContext().getResources().getString(R.string.UpgradeTask_check_new_version);
			// Because the instance is reused across calls, the caller's activity replaces any
			// earlier one before each query.
			Upgrade.getInstance().setActivity(fragmentActivity);
			Upgrade.getInstance().query(queryUrl, httpConfig, isCancelable, upgradeMessage);
		}
	}
	
	public static void stopUpgradeCheck() {
		Upgrade.getInstance().cancel();
	}
}
