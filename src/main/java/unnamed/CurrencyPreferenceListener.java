/*
 * Reloads the home page when the stored currency changes: it refreshes the top-right button and
 * calls loadHomeData, which reads the new currency id from preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Implementation of interface OnSharedPreferenceChangeListener.
 * Trigger loading page data when currency changes.
 */
final class CurrencyPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final HomeFragment fragment;

    CurrencyPreferenceListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e(HomeFragment.TAG, "onSharedPreferenceChanged(home):key:" + key);
        // The key comparison ignores case; every other key is only logged.
        if ((key != null) && (key.equalsIgnoreCase("Key_Currency_Id"))) {
            fragment.topRightButton.refresh();
            fragment.loadHomeData();
        }
    }
}
