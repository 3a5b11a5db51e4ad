/*
 * Click handler that ends the held MyStoreUI by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.MyStoreUI;

public final class MyStoreCloseClickListener implements View.OnClickListener {
	
	final MyStoreUI ui;
	
	public MyStoreCloseClickListener(MyStoreUI ui) {
		this.ui = ui;
	}
	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
