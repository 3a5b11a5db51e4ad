/*
 * Click listener that opens SelectPicPopupWindow2 to pick the store logo, tagging the intent with
 * a temp extra of createShop.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow2;
import com.mmall.activity.UpShopUI;

/**
 * 监听器：点击选择logo
 */
public final class SelectPicClickListener implements View.OnClickListener {

	final UpShopUI activity;

	public SelectPicClickListener(UpShopUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("temp", "createShop");
		intent.setClass(UpShopUI.getAppContext(), SelectPicPopupWindow2.class);
		// This request code comes back with the picked result in UpShopUI's onActivityResult.
		activity.startActivityForResult(intent, 0x12c);
	}
}
