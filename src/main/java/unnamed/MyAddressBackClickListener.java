/*
 * Click handler that closes the screen by passing the UI taken from the held MyAddressUI to
 * UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.MyAddressUI;

public final class MyAddressBackClickListener implements View.OnClickListener {
	
	final MyAddressUI ui;
	
	public MyAddressBackClickListener(MyAddressUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(MyAddressUI.getUi(ui));
	}
}
