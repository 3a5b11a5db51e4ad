/*
 * Moves the SlideShowView's ViewPager to the view's stored current index on every message. The
 * message content is not read, so any message, including the one SlideShowAutoPlayTask sends, acts
 * as a plain trigger.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mmall.customview.SlideShowView;

public final class SlideShowHandler extends Handler {
    final SlideShowView slideShowView;


    public SlideShowHandler(SlideShowView instance) {
        this.slideShowView = instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SlideShowView.getViewPager(slideShowView).setCurrentItem(SlideShowView.getCurrentIndex(slideShowView));
    }
}
