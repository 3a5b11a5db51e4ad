/*
 * Records the color the user tapped and marks the popup's color choice as selected.
 */
package unnamed;

import android.util.Log;

/**
 * Color selection listener
 */
final class YanSeSelectListener2 implements OnItemSelectListener {
    final ShoppingCartFragment cartPage;

    YanSeSelectListener2(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onItemClick(int position) {
        ShoppingCartFragment.markColorChanged(cartPage);
        Log.w(ShoppingCartFragment.TAG, "yanSe=" + position);
        cartPage.selectedColorKey = String.valueOf(cartPage.colorKeys.get(position));
        // The price request runs once selectedColorKey is set, before selectedColor and
        // selectedColorId change. The position must be valid in both colorKeys and colorNames.
        ShoppingCartFragment.requestSelectedAttrPrice(cartPage);
        cartPage.selectedColor = cartPage.colorNames.get(position);
        cartPage.selectedColorId = cartPage.colorKeys.get(position);
        cartPage.colorAdapter.setSelected(position);
        cartPage.colorAdapter.refresh();
    }
}
