package unnamed;

import android.util.Log;

import com.mmall.activity.BabyDetailsActivity;

/**
 * Applies a colour choice: the colour list and the colour id list are indexed by the same
 * position.
 */
public final class ColorSelectListener implements OnItemSelectListener {

	public ColorSelectListener(BabyDetailsActivity babydetailsactivity1) {
		activity = babydetailsactivity1;
	}

	@Override
	public final void onItemClick(int i) {
		Log.w(BabyDetailsActivity.getLogTag(), "yanSe=" + i);
		BabyDetailsActivity.selectedColor = String.valueOf(BabyDetailsActivity
				.getColorList(activity).get(i));
		// Runs before the colour id and colour are stored, so at this point only the static
		// selectedColor holds the new value.
		BabyDetailsActivity.onSpecChanged(activity);
		BabyDetailsActivity.setColorId(activity, (String) BabyDetailsActivity.getColorIdList(activity).get(
				i));
		BabyDetailsActivity.setGoodsColor(activity, (String) BabyDetailsActivity.getColorList(activity).get(i));
		BabyDetailsActivity.getColorAdapter(activity).setSelectedIndex(i);
		BabyDetailsActivity.getColorAdapter(activity).refresh();
	}

	final BabyDetailsActivity activity;

}
