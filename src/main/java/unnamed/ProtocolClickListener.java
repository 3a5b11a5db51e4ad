/*
 * Opens the merchant agreement page. It builds the URL from ApiUrls.getAgreementKdUrl plus query
 * parameters taken from a Help1Bean that carries the saved locale, logs the URL and loads it in
 * WebUI under a localized title.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.activity.WebUI;
import com.mmall.http.bean.Help1Bean;

public final class ProtocolClickListener implements View.OnClickListener {
	public ProtocolClickListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		HttpTool obj = new HttpTool(UpShopSubmitUI.getAppContext());
		obj.getConfig().getHeader().setCharset("UTF-8");
		Help1Bean userinfoBean = new Help1Bean();
		// The locale comes from the Key_Locale preference and falls back to an empty string when
		// unset.
		userinfoBean.lanage = AppPreferences.getPreferences().getString("Key_Locale", "");
		// URLParams is turned into a string and appended directly to the base URL.
		String url = ApiUrls.getAgreementKdUrl() + new URLParams(userinfoBean);
		Log.w(ui.tag, "url:" + url);
		String title = UpShopSubmitUI.getAppContext().getResources().getString(R.string.mmall_user_merchant__protocol);
		WebUI.openUrl(UpShopSubmitUI.getAppContext(), title, url);
	}

	final UpShopSubmitUI ui;
}
