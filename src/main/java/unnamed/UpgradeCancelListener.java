/*
 * Upgrade dialog button handler that dismisses the dialog and does nothing else, leaving the
 * shared Upgrade instance untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class UpgradeCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final UpgradeCallback2 callback;

	UpgradeCancelListener(UpgradeCallback2 callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
