package unnamed;

import android.util.Log;

/**
 * Size selection listener (variant 2)
 */
final class ChiCunReselectListener implements OnItemSelectListener {
    final ShoppingCartFragment cartPage;

    ChiCunReselectListener(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onItemClick(int position) {
        // This matches ChiCunSelectListener2 step by step. The position must be valid in both
        // sizeKeys and sizeNames.
        ShoppingCartFragment.markSizeChanged(cartPage);
        Log.w(ShoppingCartFragment.TAG, "chiCun=" + position);
        cartPage.selectedSizeKey = String.valueOf(cartPage.sizeKeys.get(position));
        cartPage.selectedSize = cartPage.sizeNames.get(position);
        cartPage.selectedSizeId = cartPage.sizeKeys.get(position);
        Log.w(ShoppingCartFragment.TAG, "goodsChiCun=" + cartPage.selectedSize);
        // The spec is rebuilt only once the new size key and name are in place.
        ShoppingCartFragment.requestSelectedAttrPrice(cartPage);
        cartPage.sizeAdapter.setSelected(position);
        cartPage.sizeAdapter.refresh();
    }
}
