/*
 * When a dialog button is pressed, this starts UpShopUI from the fragment's activity and then
 * closes the dialog, whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalritor.app.UI;
import com.mmall.activity.UpShopUI;

final class GoUpShopDialogListener implements DialogInterface.OnClickListener {
	final @Override
	public void onClick(DialogInterface dialog, int which) {
		UI.startUI(page.activity, UpShopUI.class);
		dialog.dismiss();
	}

	GoUpShopDialogListener(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
