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
        // The size is marked as changed before the new one is stored. The position must be
        // valid in both sizeKeys and sizeNames.
        ShoppingCartFragment.markSizeChanged(cartPage);
        Log.w(ShoppingCartFragment.TAG, "chiCun=" + position);
        cartPage.selectedSizeKey = String.valueOf(cartPage.sizeKeys.get(position));
        cartPage.selectedSize = cartPage.sizeNames.get(position);
        cartPage.selectedSizeId = cartPage.sizeKeys.get(position);
        Log.w(ShoppingCartFragment.TAG, "goodsChiCun=" + cartPage.selectedSize);
        // The spec is updated after the size fields are set, so it uses the new size.
        ShoppingCartFragment.requestSelectedAttrPrice(cartPage);
        cartPage.sizeAdapter.setSelected(position);
        cartPage.sizeAdapter.refresh();
    }
}
