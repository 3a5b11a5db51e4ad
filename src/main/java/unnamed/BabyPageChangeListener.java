/*
 * Keeps the BabyViewPager's navigation dots in step with the selected page. On each selection the
 * dot at that index gets the focus drawable and every other dot gets the blur drawable; scroll
 * callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mmall.R;
import com.mmall.customview.BabyViewPager;

public final class BabyPageChangeListener
implements ViewPager.OnPageChangeListener {
    final BabyViewPager pager;

    private BabyPageChangeListener(BabyViewPager babyBack) {
        pager = babyBack;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public BabyPageChangeListener(BabyViewPager babyBack, byte marker) {
        this(babyBack);
    }

    public void onPageScrollStateChanged(int arg0) {
    };

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    };

    public void onPageSelected(int position) {
        // 改变导航原点状态
        for (var i = 0; i < BabyViewPager.getDotViews(pager).size(); i++) {
            // If the selected position is at or past the dot count, no branch matches it, so every
            // dot turns blurred and nothing throws.
            if (i == position) {
                BabyViewPager.getDotViews(pager).get(position)
                        .setBackgroundResource(R.drawable.dot_focus);
            } else {
                BabyViewPager.getDotViews(pager).get(i)
                        .setBackgroundResource(R.drawable.dot_blur);
            }
        }

    }

}
