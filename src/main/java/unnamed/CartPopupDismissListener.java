/*
 * Restores the window alpha when the cart popup closes, which reverses the dimming applied when it
 * opened.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * Listener for popup dismiss events
 */
final class CartPopupDismissListener implements PopupWindow.OnDismissListener {
    final ShoppingCartFragment cartPage;

    CartPopupDismissListener(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onDismiss() {
        ShoppingCartFragment.restoreWindowAlpha(cartPage);
    }
}
