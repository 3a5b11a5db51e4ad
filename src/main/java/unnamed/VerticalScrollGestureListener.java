/*
 * Gesture listener holding a VerticalScrollView that reports a scroll as handled only when it is
 * mostly vertical. Distances dx 5 and dy 12 return true, while an exact diagonal or a mostly
 * horizontal move returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mmall.customview.VerticalScrollView;

//更改滑动事件处理类
public final class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VerticalScrollView view;

    public VerticalScrollGestureListener(VerticalScrollView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                  float distanceX, float distanceY) {
        // 表明刻意竖滑
        return Math.abs(distanceY) > Math.abs(distanceX);
    }

}
