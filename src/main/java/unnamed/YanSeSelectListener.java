/*
 * Handles a tap in the color list. It flags the color change, stores the tapped key and requests
 * the price for the new combination. It then stores the color name and id and highlights the
 * tapped entry in colorAdapter.
 */
package unnamed;

import android.util.Log;

// 颜色选择监听
final class YanSeSelectListener implements OnItemSelectListener {
	//选择颜色触发事件
	final @Override
	public void onItemClick(int position) {
		ShoppingCartFragment.markColorChanged(this.page);
		Log.w(ShoppingCartFragment.TAG, "yanSe="+position);
		this.page.selectedColorKey = String.valueOf(this.page.colorKeys.get(position));
		// At this call only selectedColorKey holds the new choice. selectedColor and
		// selectedColorId still hold their previous values.
		ShoppingCartFragment.requestSelectedAttrPrice(this.page);
		this.page.selectedColor = this.page.colorNames.get(position);
		this.page.selectedColorId = this.page.colorKeys.get(position);
		//颜色适配器对象activedPosition,改变点击颜色后的字号
		this.page.colorAdapter.setSelected(position);
		this.page.colorAdapter.refresh();
	}

	YanSeSelectListener(ShoppingCartFragment page) {
		super();
		this.page = page;
	}
	

	private final ShoppingCartFragment page;
}
