/*
 * Dialog button handler that closes the dialog whose button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.mmall.activity.CustomerServiceCenterActivity;

public final class DialogDismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	public DialogDismissClickListener(
			CustomerServiceCenterActivity customerservicecenteractivity1) {
		activity = customerservicecenteractivity1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The button index i is ignored, so every button wired to this handler just dismisses.
		dialoginterface.dismiss();
	}

	final CustomerServiceCenterActivity activity;

}
