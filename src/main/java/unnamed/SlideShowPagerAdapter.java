/*
 * Serves the SlideShowView's ImageViews as slide pages, and the count equals the image list size.
 * Each instantiated page gets an advert click listener for its index and has its image loaded,
 * through the view's image loader, from the URL in its tag. Destroyed pages are removed from the
 * container. Saving state, restoring state and the update brackets do nothing, so this adapter
 * keeps no pager state across recreation.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mmall.customview.SlideShowView;

public final class SlideShowPagerAdapter extends PagerAdapter {
    final SlideShowView view;

    private  SlideShowPagerAdapter(SlideShowView view) {
        this.view = view;
    }

    public SlideShowPagerAdapter(SlideShowView view, byte marker) {
        this(view);
    }

    @Override
    public final void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView(SlideShowView.getImageViews(this.view).get(position));
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        var iv = SlideShowView.getImageViews(this.view).get(position);
        iv.setOnClickListener(new SlideShowAdvertClickListener(this, position));
        SlideShowView.getImageLoader(this.view).displayImage(iv.getTag() + "", iv);
        ((ViewPager) container).addView(SlideShowView.getImageViews(this.view).get(position));
        return SlideShowView.getImageViews(this.view).get(position);
    }

    @Override
    public final int getCount() {
        return SlideShowView.getImageViews(this.view).size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Identity matching works because instantiateItem returns the ImageView itself as the page
        // key.
        return arg0 == arg1;
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

}
