/*
 * Keeps a login token and a login-success flag in static fields shared across the process. Each
 * setter logs a warning-level line before storing its value.
 */
package unnamed;

import android.util.Log;

public class UserSession {
 
	private static final String TAG = UserSession.class.getSimpleName();
	
	private static String token = null;
	
	private static boolean loginSuccessed = false;

	public static void setToken2(String token2) {
		Log.w(TAG, "setToken()");
		token = token2;
	}
	public static void setLoginSuccessed2(boolean b) {
		Log.w(TAG, "setLoginSuccessed():" + b);
		loginSuccessed = b;
	}
}
