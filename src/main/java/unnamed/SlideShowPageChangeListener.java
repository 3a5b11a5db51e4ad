/*
 * Tracks page changes of the SlideShowView's ViewPager. Each selection stores the new index in the
 * view and updates the navigation dots. Scroll-state changes drive a wrap-around that jumps from
 * the last page to the first, or from the first to the last, once scrolling goes idle. The
 * dragging flag is set on ViewPager's settling state and cleared on its dragging state, and while
 * it is set it suppresses that jump.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mmall.R;
import com.mmall.customview.SlideShowView;

public final class  SlideShowPageChangeListener implements ViewPager.OnPageChangeListener {
    final SlideShowView view;
    boolean dragging;


    private SlideShowPageChangeListener(SlideShowView slideShowView) {
        dragging = false;
        this.view = slideShowView;
    }

    public SlideShowPageChangeListener(SlideShowView slideShowView, byte marker) {
        this(slideShowView);
    }

    public final void onPageScrollStateChanged(int state) {
        switch (state) {

            // wrap around at either end of the ViewPager
            case 0: //播放轮转
                // State 0 is ViewPager's idle state. With 5 pages and the flag clear, resting on
                // index 4 jumps to 0, and resting on 0 jumps to 4.
                if ((SlideShowView.getViewPager(this.view).getCurrentItem() == (SlideShowView.getViewPager(this.view).getAdapter().getCount() - 1)) && !this.dragging) {
                    SlideShowView.getViewPager(this.view).setCurrentItem(0);
                } else if ((SlideShowView.getViewPager(this.view).getCurrentItem() == 0) && !this.dragging) {
                    SlideShowView.getViewPager(this.view).setCurrentItem(SlideShowView.getViewPager(this.view).getAdapter().getCount() - 1);
                }
            default:
                break;

            case 1: //开始拖动
                this.dragging = false;
                break;

            case 2: //停止拖动
                this.dragging = true;
        }
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageSelected(int position) {
        // Stored so the auto-play task continues from the page the user landed on.
        SlideShowView.setCurrentIndex(this.view, position);
        // 改变导航原点状态
        for (var i = 0; i < SlideShowView.getDotViews(this.view).size(); i++) {
            if (i == position) {
                SlideShowView.getDotViews(this.view).get(position).setBackgroundResource(R.drawable.dot_focus);
            } else {
                SlideShowView.getDotViews(this.view).get(i).setBackgroundResource(R.drawable.dot_blur);

            }
        }
    }
}
