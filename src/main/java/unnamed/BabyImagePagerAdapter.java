/*
 * Pager adapter for the image viewer. It builds one page per picture of the activity and tags each
 * page with its index, so a page change forces only the previously shown page to be rebuilt.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mmall.activity.ShowBabyImageActivity;
import com.mmall.viewpage.MPicture;

public final class BabyImagePagerAdapter extends ViewPagerAdapter {
	public BabyImagePagerAdapter(ShowBabyImageActivity activity) {
		// The picture count is taken once, at construction.
		super(ShowBabyImageActivity.getPictures(activity).size());
		this.activity = activity;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ShowBabyImageActivity.setContainer(activity, container);
		MPicture picture = (MPicture) ShowBabyImageActivity.getPictures(activity).get(
				position);
		View myView = activity.createPageView(picture);
		// getItemPosition reads this tag back.
		myView.setTag(Integer.valueOf(position));
		((ViewPager) container).addView(myView);
		return myView;
	}

	@Override
	public final int getItemPosition(Object object) {
		View myView = (View) object;
		// Example: moving from page 2 to page 3 stores last position 2, so page 2 returns
		// POSITION_NONE and is recreated while the others stay.
		return ShowBabyImageActivity.getLastPosition(activity) == ((Integer) myView.getTag()).intValue() ? POSITION_NONE
				: POSITION_UNCHANGED;
	}

	final ShowBabyImageActivity activity;
}
