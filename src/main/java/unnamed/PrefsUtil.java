/*
 * Static wrapper over the app's default SharedPreferences. init must run with a context before any
 * get or put, because every other method uses prefs directly. Each put opens a new editor and
 * commits synchronously, so the write is stored before the call returns. Missing ints read as -1
 * and missing booleans as false, so a stored -1 looks the same as an absent key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsUtil {

    private static SharedPreferences prefs = null;

    private static SharedPreferences.Editor editor = null;

    public static void init(Context context) {
        // Later init calls keep the first preferences object.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static void putString2(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putInt2(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, -1);
    }
    
    public static void putBoolean2(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
