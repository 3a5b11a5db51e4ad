/*
 * Handles a tap in the size list of ShoppingCartFragment. It flags the size as changed and records
 * the chosen key, display name and id from the parallel sizeKeys and sizeNames lists. It then
 * requests the price for the new combination and moves the adapter's highlight to the tapped row.
 */
package unnamed;

import android.util.Log;

// 尺码选择
final class ColorSelectListener2 implements  OnItemSelectListener {
	final @Override
	public void onItemClick(int position) {
		ShoppingCartFragment.markSizeChanged(this.page);
		Log.w(ShoppingCartFragment.TAG, "chiCun="+position);
		//记录用户所选择的尺码键值
		this.page.selectedSizeKey = String.valueOf(this.page.sizeKeys.get(position));
		this.page.selectedSize = this.page.sizeNames.get(position);
		this.page.selectedSizeId = this.page.sizeKeys.get(position);
		Log.w(ShoppingCartFragment.TAG, "goodsChiCun="+this.page.selectedSize);
		//刷新商品价格
		ShoppingCartFragment.requestSelectedAttrPrice(this.page);
		this.page.sizeAdapter.setSelected(position);
		this.page.sizeAdapter.refresh();
	}

	ColorSelectListener2(ShoppingCartFragment page) {
		super();
		this.page = page;
	}
	private final ShoppingCartFragment page;
}
