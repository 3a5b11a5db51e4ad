/*
 * Inch selection handler for the product details screen. The tapped index picks an inch name and
 * its id from two parallel lists and stores them on the activity. It then triggers the spec change
 * and marks the row in the inch adapter.
 */
package unnamed;

import android.util.Log;

import com.mmall.activity.BabyDetailsActivity;

public final class InchSelectListener implements OnItemSelectListener {

	public InchSelectListener(BabyDetailsActivity babydetailsactivity) {
		activity = babydetailsactivity;
	}

	@Override
	public final void onItemClick(int i) {
		Log.w(BabyDetailsActivity.getLogTag(), "inch=" + i);
		// selectedInch is static, so each pick overwrites it for every details screen, not just
		// this one.
		BabyDetailsActivity.selectedInch = String.valueOf(BabyDetailsActivity.getInchList(activity)
				.get(i));
		BabyDetailsActivity.setInchId(activity, (String) BabyDetailsActivity.getInchIdList(activity).get(i));
		BabyDetailsActivity.setGoodsInch(activity, (String) BabyDetailsActivity.getInchList(activity).get(i));
		// Runs after the id and the name are stored, so the spec change sees the new values.
		BabyDetailsActivity.onSpecChanged(activity);
		// The highlight is moved only after the activity state is updated; refresh then redraws
		// the inch list.
		BabyDetailsActivity.getInchAdapter(activity).setSelected(i);
		BabyDetailsActivity.getInchAdapter(activity).refresh();
	}

	final BabyDetailsActivity activity;

}
