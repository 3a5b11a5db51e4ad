/*
 * Confirms an edited quantity and switches the row back from edit mode to normal mode. The cart is
 * updated only when the text differs from the fragment's attrKey.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mmall.R;
import com.mmall.sqlite.bean.ShoppingCart;

/**
 * Confirms the edited quantity of a cart item
 */
final class QuantityConfirmListener implements View.OnClickListener {
    final ShoppingCartFragment cartPage;
    ShoppingCart cartItem;
    EditText quantityField;
    View normalView;
    View editView;

    public QuantityConfirmListener(ShoppingCartFragment pp1, View none, View nonw, ShoppingCart shoppingCart, EditText numberET) {
        cartPage = pp1;
        normalView = none;
        editView = nonw;
        cartItem = shoppingCart;
        quantityField = numberET;
    }

    @Override
    public final void onClick(View view) {
        String quantity = quantityField.getText().toString();
        // Only the exact text "0" is rejected; the edit view then stays open.
        if (quantity.equalsIgnoreCase("0")) {
            CustomToast.showSuccessRes(ShoppingCartFragment.context, R.string.number_not_null);
        } else {
            // When the text matches attrKey, ignoring case, no update is sent, but the views are
            // still switched back.
            if (!quantity.equalsIgnoreCase(cartPage.attrKey)) {
                ShoppingCartFragment.updateCartNumberAndRefresh(cartPage, cartItem, quantityField);
            }
            normalView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
    }
}
