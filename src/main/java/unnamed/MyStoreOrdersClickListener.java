/*
 * Click handler that opens SalesOrdersActivity through the held MyStoreUI, with an explicit intent
 * built on the UI's FragmentActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.MyStoreUI;
import com.mmall.activity.SalesOrdersActivity;

public final class MyStoreOrdersClickListener implements View.OnClickListener {
	
	final MyStoreUI ui;
	
	public MyStoreOrdersClickListener(MyStoreUI ui) {
		this.ui = ui;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyStoreUI.getFragmentActivity(ui), SalesOrdersActivity.class);
		ui.startActivity(intent);
	}
}
