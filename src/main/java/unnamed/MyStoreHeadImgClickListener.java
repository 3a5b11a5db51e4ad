/*
 * Opens SelectPicPopupWindow2 for a result, with request code 300 and a "temp" extra of
 * "setHeadImg". The answer comes back to the held MyStoreUI's onActivityResult tagged with 300.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.MyStoreUI;
import com.mmall.activity.SelectPicPopupWindow2;

public final class MyStoreHeadImgClickListener implements View.OnClickListener {
	
	final MyStoreUI ui;
	
	public MyStoreHeadImgClickListener(MyStoreUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onClick(View v) {
		Intent pintent = new Intent();
		pintent.putExtra("temp","setHeadImg");
		pintent.setClass(MyStoreUI.getAppContext(), SelectPicPopupWindow2.class);
		ui.startActivityForResult(pintent, 300);
	}
	
}
