package unnamed;

import android.util.Log;

// 尺寸选择
final class InchSelectListener2 implements OnItemSelectListener {
	final @Override
	public void onItemClick(int position) {
		this.page.resetInchState();
		Log.w(ShoppingCartFragment.TAG, "inch="+position);
		this.page.selectedInchKey = String.valueOf(this.page.inchValueKeys.get(position));
		this.page.refreshPrice();
		this.page.selectedInch = this.page.inchValueNames.get(position);
		this.page.selectedInchId = this.page.inchValueKeys.get(position);
		this.page.inchAdapter.setActivePosition(position);
		this.page.inchAdapter.refresh();
	}
	
	InchSelectListener2(ShoppingCartFragment page) {
		super();
		this.page = page;
	}
	private final ShoppingCartFragment page;
}
