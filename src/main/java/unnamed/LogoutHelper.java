/*
 * Logs the user out by clearing the login flag and the token, cancelling the upgrade query, then
 * passing the stored context and LoginActivity to UI.startClearTopUI.
 */
package unnamed;

import android.content.Context;

import com.zalritor.app.UI;
import com.mmall.activity.LoginActivity;

public final class LogoutHelper {
	private Context context = null;
	public void logout() {
		UserSession.setLoginSuccessed2(false);
		UserSession2.setToken("");
		
		UpgradeChecker.stopUpgradeCheck();
		UI.startClearTopUI(context, LoginActivity.class);
	}
	
	public LogoutHelper(Context context) {
		super();
		this.context = context;
	}
	
	

}
