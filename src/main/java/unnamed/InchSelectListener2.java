/*
 * Handles a tap in the inch list. It flags the change, stores the tapped key and requests the
 * price, then stores the display name and id and highlights the row.
 */
package unnamed;

import android.util.Log;

// 尺寸选择
final class InchSelectListener2 implements OnItemSelectListener {
	final @Override
	public void onItemClick(int position) {
		ShoppingCartFragment.markInchChanged(this.page);
		Log.w(ShoppingCartFragment.TAG, "inch="+position);
		// The price request runs after the key is stored but before selectedInch and
		// selectedInchId change. So at that call only selectedInchKey reflects the new choice.
		this.page.selectedInchKey = String.valueOf(this.page.inchKeys.get(position));
		ShoppingCartFragment.requestSelectedAttrPrice(this.page);
		this.page.selectedInch = this.page.inchNames.get(position);
		this.page.selectedInchId = this.page.inchKeys.get(position);
		this.page.inchAdapter.setSelected(position);
		this.page.inchAdapter.refresh();
	}
	
	InchSelectListener2(ShoppingCartFragment page) {
		super();
		this.page = page;
	}
	private final ShoppingCartFragment page;
}
