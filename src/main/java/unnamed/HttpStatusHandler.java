/*
 * Reacts to a server status value. A null activity, a null status or "1" is left alone, while "0"
 * and "3" end the session and open the login screen with the saved account name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mmall.R;
import com.mmall.activity.LoginActivity;

public class HttpStatusHandler {
	private static final String TAG = HttpStatusHandler.class.getSimpleName();

	public static void handleHttpStatus(Activity activity, Object status) {
		if (activity == null || status == null) {
			return;
		}
		Context context = activity.getApplicationContext();
		// Comparing through toString lets the status arrive as a number or a string; Integer 0
		// becomes "0" and matches below.
		String statusStr = status.toString();
		if (!"1".equalsIgnoreCase(statusStr)) {
			// If this resource lookup gives null, the method returns before any session change.
			String[] errorMessageArray = context.getResources().getStringArray(R.array.http_error_message);
			if (errorMessageArray == null) {
				return;
			}
			// statuses 0 and 3 clear the session and send the user to login
			if ("0".equalsIgnoreCase(statusStr)) {
				UserSession.setLoginSuccessed2(false);
				UserSession2.setToken("");
				LoginActivity.startLogin(context, PrefsUtil.getString(UserSession2.ACCOUNT_KEY, ""), "");
			} else if ("3".equalsIgnoreCase(statusStr)) {
				UserSession.setLoginSuccessed2(false);
				UserSession2.setToken("");
				LoginActivity.startLogin(context, PrefsUtil.getString(UserSession2.ACCOUNT_KEY, ""), "");
			} 
		}
	}
}
