/*
 * On click, builds a help page URL whose query carries the saved locale. It then opens that URL in
 * the in-app web screen, titled with the help-centre string.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.activity.AboutUI;
import com.mmall.activity.WebUI;
import com.mmall.http.bean.Help1Bean;

public final class HelpCenterClickListener implements View.OnClickListener {
	
	public HelpCenterClickListener(AboutUI ui) {
		this.ui = ui;
	}
	
	final AboutUI ui;
	
	@Override
	public void onClick(View view) {
		HttpTool httpTool = new HttpTool(AboutUI.getHostContext());
		httpTool.getConfig().getHeader().setCharset("UTF-8");
		
		Help1Bean paramsBean = new Help1Bean();
		
		// An empty string is sent when no locale is saved.
		paramsBean.lanage = AppPreferences.getPreferences().getString("Key_Locale", "");

		URLParams params = new URLParams(paramsBean);
		
		// The query string produced by URLParams is appended directly to the base help URL.
		String url = ApiUrls.getHelpUrl2() + params.toString();
		
		Log.w(AboutUI.getLogTag(), "url:" + url);

		
		String title = AboutUI.getHostContext().getResources().getString(R.string.about_help_center);
		
		WebUI.openUrl(AboutUI.getHostContext(), title, url);
	}


}
