/*
 * Responds to the select-all checkbox. Checking it checks every item. Unchecking it clears every
 * item, the total and the selection lists, but only while the static allChecked flag is false.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * Listener for select-all checkbox state changes
 */
final class CartCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCartFragment cartPage;

    CartCheckedChangeListener(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            ShoppingCartFragment.setAllItemsChecked(cartPage, isChecked);
        } else {
            // When allChecked is true, this uncheck leaves the items and lists as they are.
            boolean allUnchecked = !ShoppingCartFragment.allChecked;
            if (allUnchecked) {
                ShoppingCartFragment.setAllItemsChecked(cartPage, isChecked);
                cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" 0.00").toString());
                cartPage.selectedIds.clear();
                cartPage.sizeList.clear();
                cartPage.colorList.clear();
                cartPage.checkedStoreGoods.clear();
            }
        }
        // The flag is cleared after every change, so it affects one callback at most.
        ShoppingCartFragment.allChecked = false;
    }
}
