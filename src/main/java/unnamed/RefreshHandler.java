/*
 * Looper-bound half of the list refresh. When a message's data bundle contains the
 * "getRefreshThreadHandler" key (only its presence is checked), it calls
 * CustomListView.setLoading(false) and has the list's adapter rebind the list through bindList.
 * Any exception is logged as a warning instead of propagating.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mmall.autoview.CustomListView;

public final class RefreshHandler extends Handler{
    final  CustomListView listView;
    

	public RefreshHandler(CustomListView listView, Looper looper) {
		super(looper);
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			Bundle b = msg.getData();
			if (b.containsKey("getRefreshThreadHandler")) {
				CustomListView.setLoading(false);
				CustomListView.getAdapter(listView).bindList(listView);
			}
		} catch (Exception e) {
			Log.w(CustomListView.getLogTag(listView), e);
		}
	}
}
