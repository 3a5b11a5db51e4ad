/*
 * Negative-button handler for the close-order prompt; it only closes the dialog and leaves the
 * order as it was.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final OrderActionListener parentListener;

	DismissDialogListener(OrderActionListener parent) {
		this.parentListener = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
