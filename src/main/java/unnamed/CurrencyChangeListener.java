/*
 * Reloads the cart when the currency id preference changes. It is registered after a delete. It
 * reaches the cart page through the confirm listener and its item listener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Currency preference change listener for DeleteConfirmListener2 callback
 */
final class CurrencyChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final DeleteConfirmListener2 parentConfirm;

    CurrencyChangeListener(DeleteConfirmListener2 parentConfirm) {
        this.parentConfirm = parentConfirm;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e(ShoppingCartFragment.TAG, "onSharedPreferenceChanged(shop):key:" + key);
        // The key check ignores case. Changes to any other preference are only logged.
        if (key != null && key.equalsIgnoreCase("Key_Currency_Id")) {
            parentConfirm.parentItem.cartPage.rightTopButton.refresh();
            parentConfirm.parentItem.cartPage.selectAllBox.setChecked(false);
            // The state is reset before the load task starts. The old rows are then removed, and
            // the sum shows the currency followed by " 0.00" until new data arrives.
            parentConfirm.parentItem.cartPage.resetCartState();
            new ShoppingCartLoadTask(parentConfirm.parentItem.cartPage).execute();
            parentConfirm.parentItem.cartPage.cartInfoLayout.removeAllViews();
            parentConfirm.parentItem.cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" 0.00").toString());
            ShoppingCartFragment.totalPrice = 0.0;
        }
    }
}
