/*
 * Opens the registration agreement in the app's web screen. It appends a query built from a
 * Help1Bean holding the stored locale to the agreement URL. It then logs the URL and passes it,
 * with a localised title, to WebUI.openUrl.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.activity.RegistActivity;
import com.mmall.activity.WebUI;
import com.mmall.http.bean.Help1Bean;

public final class RegistProtocolClickListener implements View.OnClickListener {
	final RegistActivity activity;

	public RegistProtocolClickListener(final RegistActivity registActivity) {
		this.activity = registActivity;
	}

	@Override
	public final void onClick(View view) {
		HttpTool httpTool = new HttpTool(activity.appContext);
		httpTool.getConfig().getHeader().setCharset("UTF-8");
		Help1Bean helpBean = new Help1Bean();
		helpBean.lanage = AppPreferences.getPreferences().getString("Key_Locale", "");
		// The query comes from URLParams built on the bean and is appended directly to the
		// agreement base URL.
		String str = ApiUrls.getAgreementUrl()
				+ new URLParams(helpBean).toString();
		Log.w(RegistActivity.getTag(), "url:" + str);
		String strTitle = activity.appContext.getResources().getString(R.string.mmall_user_registration_protocol);
		WebUI.openUrl(activity.appContext, strTitle, str);
	}
}
