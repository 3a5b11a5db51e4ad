/*
 * Size selection handler for the product details screen. The tapped index picks a size name and
 * its id from two parallel lists and stores them on the activity. It then triggers the spec change
 * and highlights the row in the size adapter.
 */
package unnamed;

import android.util.Log;

import com.mmall.activity.BabyDetailsActivity;

public final class ChiCunSelectAltListener implements OnItemSelectListener {

	public ChiCunSelectAltListener(BabyDetailsActivity babydetailsactivity) {
		activity = babydetailsactivity;
	}

	@Override
	public final void onItemClick(int i) {
		Log.w(BabyDetailsActivity.getLogTag(), "chiCun=" + i);
		// selectedSize is static, so each pick overwrites it for every details screen, not just
		// this one.
		BabyDetailsActivity.selectedSize = String.valueOf(BabyDetailsActivity.getSizeList(activity).get(i));
		BabyDetailsActivity.setSizeId(activity, (String) BabyDetailsActivity.getSizeIdList(activity).get(i));
		BabyDetailsActivity.setGoodsSize(activity, (String) BabyDetailsActivity.getSizeList(activity).get(i));
		Log.w(BabyDetailsActivity.getLogTag(), "goodsChiCun=" + BabyDetailsActivity.getGoodsSize(activity));
		// Called after the id and name are stored, so the spec change reads the new size.
		BabyDetailsActivity.onSpecChanged(activity);
		// The adapter highlight follows the activity state; refresh then redraws the size list.
		BabyDetailsActivity.getSizeAdapter(activity).setSelected(i);
		BabyDetailsActivity.getSizeAdapter(activity).refresh();
	}

	final BabyDetailsActivity activity;

}
