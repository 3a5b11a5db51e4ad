/*
 * Opens SelectPicPopupWindow with extra temp=createShop for a result under request code 800. Each
 * of the four shop pick listeners uses its own code (500, 600, 700, 800), and that code is what
 * separates their results.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow;
import com.mmall.activity.UpShopSubmitUI;

public final class ShopCardPickListener implements View.OnClickListener {
	public ShopCardPickListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("temp", "createShop");
		intent.setClass(UpShopSubmitUI.getAppContext(),
				SelectPicPopupWindow.class);
		ui.startActivityForResult(intent, 800);
	}

	final UpShopSubmitUI ui;
}
