/*
 * Auto-play step that advances the SlideShowView's current index by one, wrapping to the first
 * slide. It then sends an empty message so SlideShowHandler moves the ViewPager to that index on
 * the handler's thread.
 */
package unnamed;

import com.mmall.customview.SlideShowView;

public final class  SlideShowAutoPlayTask implements Runnable {
    final SlideShowView view;

    private  SlideShowAutoPlayTask(SlideShowView slideShowView) {
        this.view = slideShowView;
    }

    public SlideShowAutoPlayTask(SlideShowView slideShowView, byte marker) {
        this(slideShowView);
    }

    public final void run() {
        synchronized (SlideShowView.getViewPager(this.view)) {
            // With 5 images, index 4 wraps to 0; an empty image list makes the modulo throw
            // ArithmeticException.
            SlideShowView.setCurrentIndex(this.view, (SlideShowView.getCurrentIndex(this.view) + 1) % SlideShowView.getImageViews(this.view).size());
            SlideShowView.getSlideHandler(this.view).obtainMessage().sendToTarget();
        }
    }
}
