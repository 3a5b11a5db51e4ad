/*
 * Colour selection handler for the product details screen. The tapped index picks a colour name
 * and its id from two parallel lists and stores them on the activity. It then triggers the spec
 * change and marks the row in the colour adapter.
 */
package unnamed;

import android.util.Log;

import com.mmall.activity.BabyDetailsActivity;

public final class ColorSelectListener implements OnItemSelectListener {

	public ColorSelectListener(BabyDetailsActivity babydetailsactivity1) {
		activity = babydetailsactivity1;
	}

	@Override
	public final void onItemClick(int i) {
		Log.w(BabyDetailsActivity.getLogTag(), "yanSe=" + i);
		// selectedColor is static, so each pick overwrites it for every details screen, not just
		// this one.
		BabyDetailsActivity.selectedColor = String.valueOf(BabyDetailsActivity
				.getColorList(activity).get(i));
		BabyDetailsActivity.setColorId(activity, (String) BabyDetailsActivity.getColorIdList(activity).get(
				i));
		BabyDetailsActivity.setGoodsColor(activity, (String) BabyDetailsActivity.getColorList(activity).get(i));
		// Runs after the id and the name are stored, so the spec change sees the new values.
		BabyDetailsActivity.onSpecChanged(activity);
		// The highlight is moved only after the activity state is updated; refresh then redraws
		// the colour list.
		BabyDetailsActivity.getColorAdapter(activity).setSelected(i);
		BabyDetailsActivity.getColorAdapter(activity).refresh();
	}

	final BabyDetailsActivity activity;

}
