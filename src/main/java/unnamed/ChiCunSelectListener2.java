package unnamed;

import android.util.Log;

/**
 * Size selection listener
 */
final class ChiCunSelectListener2 implements OnItemSelectListener {
    final ShoppingCartFragment cartPage;

    ChiCunSelectListener2(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onItemClick(int position) {
        // The previous size choice is cleared before the new one is stored. The position must be
        // valid in both sizeKeys and sizeValueNames.
        ShoppingCartFragment.clearSizeSelection(cartPage);
        Log.w(ShoppingCartFragment.TAG, "chiCun=" + position);
        cartPage.selectedSizeKey = String.valueOf(cartPage.sizeKeys.get(position));
        cartPage.selectedSize = cartPage.sizeValueNames.get(position);
        cartPage.selectedSizeId = cartPage.sizeKeys.get(position);
        Log.w(ShoppingCartFragment.TAG, "goodsChiCun=" + cartPage.selectedSize);
        // The spec is updated after the size fields are set, so it uses the new size.
        ShoppingCartFragment.updateSelectedSpec(cartPage);
        cartPage.sizeAdapter.setSelectedPosition(position);
        cartPage.sizeAdapter.refresh();
    }
}
