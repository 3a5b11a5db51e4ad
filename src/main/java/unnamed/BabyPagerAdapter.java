/*
 * Supplies the BabyViewPager's prebuilt ImageViews as pages, and the page count is the size of
 * that image list. Each instantiated page gets a click listener for its index and has its image
 * loaded from the URL stored in its tag. Destroyed pages are removed from the container.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mmall.customview.BabyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class BabyPagerAdapter
extends PagerAdapter {
    final BabyViewPager pager;

    private BabyPagerAdapter(BabyViewPager babyBack) {
        pager = babyBack;
    }

    public BabyPagerAdapter(BabyViewPager babyBack, byte marker) {
        this(babyBack);
    }

    @Override
    public int getCount() {
        return BabyViewPager.getImageViews(pager).size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are matched by identity, which works because instantiateItem returns the ImageView
        // itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(BabyViewPager.getImageViews(pager).get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        var iv = BabyViewPager.getImageViews(pager).get(position);
        iv.setOnClickListener(new BabyImageClickListener(this, position));
        // A null tag becomes the string "null" through concatenation.
        ImageLoader.getInstance().displayImage(iv.getTag() + "", iv);
        ((ViewPager) container).addView(BabyViewPager.getImageViews(pager).get(position));
        return BabyViewPager.getImageViews(pager).get(position);
    }

}
