/*
 * Resets and reloads the cart when the currency id preference changes. The fragment registers it
 * directly.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.mmall.base.BaseApplication;

/**
 * Listener for currency preference changes
 */
final class CurrencyPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final ShoppingCartFragment cartPage;

    CurrencyPrefsListener(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e(ShoppingCartFragment.TAG, "onSharedPreferenceChanged(shop):key:" + key);
        // Matches the key ignoring case; any other key is only logged.
        if (key != null && key.equalsIgnoreCase("Key_Currency_Id")) {
            cartPage.rightTopButton.refresh();
            cartPage.selectAllBox.setChecked(false);
            // Outside debugMode, only the button is refreshed and select-all unchecked; the cart
            // rows and total are kept.
            if (BaseApplication.debugMode) {
                cartPage.resetCartState();
                new ShoppingCartLoadTask(cartPage).execute();
                cartPage.cartInfoLayout.removeAllViews();
                cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" 0.00").toString());
                ShoppingCartFragment.totalPrice = 0.0;
            }
        }
    }
}
