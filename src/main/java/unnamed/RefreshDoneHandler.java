/*
 * Any message, whatever its content, puts the PullToRefreshLayout into state 5 and calls
 * PullToRefreshLayout.hide to end a refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mmall.common.util.PullToRefreshLayout;

public final class RefreshDoneHandler extends Handler
{

    final PullToRefreshLayout layout;
    
    public RefreshDoneHandler(PullToRefreshLayout layout)
    {
        super();
        this.layout = layout;
    }

    @Override
    public final void handleMessage(android.os.Message msg)
    {
        // 刷新结束
        PullToRefreshLayout.changeState(layout, 5);
        PullToRefreshLayout.hide(layout);
    }
}
