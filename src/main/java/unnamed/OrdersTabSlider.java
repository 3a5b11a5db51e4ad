/*
 * Moves the orders tab cursor with a 300 ms slide from the current tab to the chosen tab, and
 * records the new index on the activity.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mmall.activity.Allorders;

/**
 * Slides the orders tab cursor to the selected tab.
 */
public final class OrdersTabSlider implements SlideListener {

	final Allorders activity;
    /**
     * Width of one tab step: a cursor offset on each side plus the cursor width, so an offset of
     * 10 and a width of 100 give 120.
     */
    int slideOffset;
    /**
     * Twice one step, for example 240.
     */
    int slideDistance;

    public OrdersTabSlider(Allorders activity) {
        this.activity = activity;
        slideOffset = (2 * Allorders.getCursorOffset(activity))
                + Allorders.getCursorWidth(activity);
        slideDistance = slideOffset * 2;
    }

    @Override
    public final void onSlide(int i) {
        // The start is computed from the index before it changes: moving from tab 0 to tab 2 with
        // a step of 120 slides from 0 to 240.
        Animation animation = new TranslateAnimation(slideOffset
                * Allorders.getCurrentIndex(activity), slideOffset * i, 0.0F, 0.0F);
        Allorders.setCurrentIndex(activity, i);
        // Fill-after keeps the cursor at the end position once the animation stops.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        Allorders.getCursorView(activity).startAnimation(animation);
    }
}
