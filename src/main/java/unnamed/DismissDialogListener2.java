/*
 * Closes the dialog whose button was pressed, whichever button it is, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	DismissDialogListener2(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
