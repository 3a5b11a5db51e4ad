/*
 * Dialog button handler that tells the shared Upgrade instance to start downloading; it finds the
 * instance through Upgrade.getInstance, not through its stored callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.mmall.common.upgrade.Upgrade;

final class UpgradeConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final UpgradeCallback2 callback;

	UpgradeConfirmListener(UpgradeCallback2 callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Upgrade.getInstance().startDownload();
	}
}
