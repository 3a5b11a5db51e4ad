/*
 * Deletes one cart item once the user confirms. It updates the store subtotal, and also the grand
 * total when select-all is on. Then it removes the item's rows and deletes the record. Last, it
 * reloads the cart and registers a currency listener when debugMode is set, or prompts for login
 * and empties the view when it is not.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.base.BaseApplication;

/**
 * Confirm delete click listener
 */
final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parentItem;

    DeleteConfirmListener2(DeleteItemClickListener parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both prices and the remaining count are read before deleteCart runs.
        double deletedItemPrice = ShoppingCartFragment.queryCartPrice(parentItem.itemPosition);
        double newSubtotal = ShoppingCartFragment.sumShopPrice(parentItem.cartPage, parentItem.goodsKey);
        ((TextView) parentItem.cartPage.itemsCache.get(parentItem.rowIndex - 1)).setText(String.valueOf(ShoppingCartFragment.roundPrice(newSubtotal - deletedItemPrice)));
        // The grand total holds the deleted price only when every item is selected, so it is
        // reduced only then.
        if (parentItem.cartPage.selectAllBox.isChecked()) {
            ShoppingCartFragment.totalPrice -= deletedItemPrice;
            parentItem.cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" ").append(parentItem.cartPage.priceFormat.format(ShoppingCartFragment.roundPrice(ShoppingCartFragment.totalPrice))).toString());
        }
        parentItem.remainingCount = ShoppingCartFragment.countShopCarts(parentItem.cartPage, parentItem.goodsKey);
        // With more than one cart under goodsKey only the item row goes; otherwise secondRow is
        // removed as well.
        if (parentItem.remainingCount > 1) {
            parentItem.cartPage.cartInfoLayout.removeView(parentItem.firstRow);
        } else {
            parentItem.cartPage.cartInfoLayout.removeView(parentItem.firstRow);
            parentItem.cartPage.cartInfoLayout.removeView(parentItem.secondRow);
        }
        ShoppingCartFragment.deleteCart(parentItem.itemPosition);
        if (BaseApplication.debugMode) {
            parentItem.cartPage.selectAllBox.setChecked(false);
            parentItem.cartPage.resetCartState();
            new ShoppingCartLoadTask(parentItem.cartPage).execute();
            parentItem.cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" 0.00").toString());
            parentItem.cartPage.cartInfoLayout.removeAllViews();
            // A new CurrencyChangeListener is registered on every confirmed delete in this branch.
            AppPreferences.getPreferences().registerOnChangeListener(ShoppingCartFragment.class.getCanonicalName(), new CurrencyChangeListener(this));
        } else {
            CustomToast.showSuccessRes(parentItem.cartPage.ui, R.string.please_login);
            parentItem.cartPage.cartInfoLayout.removeAllViews();
            parentItem.cartPage.sumText.setText(new StringBuilder(String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""))).append(" 0.00").toString());
        }
    }
}
