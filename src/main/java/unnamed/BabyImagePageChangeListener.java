/*
 * Tracks the image viewer's selected page. On each selection the old current position is stored as
 * the last position, the new position becomes current, and the adapter is told to refresh.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.mmall.activity.ShowBabyImageActivity;

public final class BabyImagePageChangeListener implements ViewPager.OnPageChangeListener {
	public BabyImagePageChangeListener(ShowBabyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// This must run before setPosition. Otherwise the last position would already equal the
		// new one.
		ShowBabyImageActivity.setLastPosition(activity,
				ShowBabyImageActivity.getPosition(activity));
		Log.i(ShowBabyImageActivity.getTag(activity), "lastItemId position = "
				+ ShowBabyImageActivity.getLastPosition(activity));
		Log.i(ShowBabyImageActivity.getTag(activity), "onPageSelected position = "
				+ position);
		ShowBabyImageActivity.setPosition(activity, position);
		Log.i(ShowBabyImageActivity.getTag(activity), "currentItem position = "
				+ ShowBabyImageActivity.getPosition(activity));
		// This makes BabyImagePagerAdapter.getItemPosition recheck every page, and only the page
		// tagged with the last position is rebuilt.
		ShowBabyImageActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	final ShowBabyImageActivity activity;
}
