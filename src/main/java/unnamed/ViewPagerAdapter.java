/*
 * Pager adapter with a fixed page count. Its pages are view groups whose first child is a
 * ZoomImageView. It removes a page's view when the page is destroyed, and on each primary-item
 * change it points the BaseViewPager's currentView at the zoom view of the page being shown. This
 * constructor leaves context null.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mmall.viewpage.BaseViewPager;

public class ViewPagerAdapter extends PagerAdapter {

	protected int count;
	protected final Context context;

	public ViewPagerAdapter(int count) {
		this.count = count;
		this.context = null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((BaseViewPager) container).currentView = (ZoomImageView) ((ViewGroup) object).getChildAt(0);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself serves as the key object for its page.
		return view.equals(object);
	}

}
