/*
 * Timer task that sends an empty message to its handler on each tick, moving the work onto the
 * handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask
{

    final ScrollTimer owner;
    
    private Handler handler;
    
    public ScrollTask(ScrollTimer owner, Handler handler)
    {
        super();
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        handler.obtainMessage().sendToTarget();
    }
    
}
