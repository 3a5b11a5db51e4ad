/*
 * Click handler that starts adding an address through ShoppingCarAddShohuoAddress.startAdd,
 * passing the UI taken from the held MyAddressUI.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.MyAddressUI;
import com.mmall.activity.ShoppingCarAddShohuoAddress;

public final class MyAddressAddClickListener implements View.OnClickListener {
	
	final MyAddressUI ui;
	
	public MyAddressAddClickListener(MyAddressUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ShoppingCarAddShohuoAddress.startAdd(MyAddressUI.getUi(ui));
	}
}
