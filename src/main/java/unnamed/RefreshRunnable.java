/*
 * Background half of the list refresh: it waits 50 ms, then sends the list's handler a bundle with
 * "getRefreshThreadHandler" set, the key RefreshHandler acts on.
 */
package unnamed;

import android.os.Bundle;

import com.mmall.autoview.CustomListView;

public final class RefreshRunnable implements Runnable {
  	final  CustomListView listView;
  	
	private RefreshRunnable(CustomListView listView) {
		this.listView = listView;
	}
	
	public RefreshRunnable(CustomListView listView, byte b) {
		this(listView);
	}
	
	@Override
	public final void run() {
		Bundle b = new Bundle();
		try {
			// The send sits in finally, so it still runs when the sleep is interrupted; the return
			// in catch ends run only after that.
			Thread.sleep(50);
		} catch (Exception e) {
			return;
		}finally {
			
			b.putBoolean("getRefreshThreadHandler", true);
			CustomListView.sendBundle(CustomListView.getHandler(this.listView) , b);
		}		  
	}
}
