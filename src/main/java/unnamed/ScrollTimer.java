/*
 * Holds the timer, the handler and the current ScrollTask used to animate a pull layout.
 */
package unnamed;

import android.os.Handler;

import com.mmall.common.util.PullToRefreshLayout;

import java.util.Timer;

public final class ScrollTimer
{
    
    final PullToRefreshLayout layout;
    
    public Timer timer;

    public Handler handler;

    public ScrollTask task;
    
    public ScrollTimer(PullToRefreshLayout layout, Handler handler)
    {
        this.layout = layout;
        this.handler = handler;
        this.timer = new Timer();
    }

    public final void cancelTask()
    {
        // Cancels and clears the current task, so repeated calls do nothing; the Timer itself is
        // not cancelled.
        if (this.task != null)
        {
            this.task.cancel();
            this.task = null;
        }
    }
    
}
