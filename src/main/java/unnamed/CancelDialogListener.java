/*
 * Negative-button handler of the delete confirmation dialog. It only dismisses the dialog, so the
 * address stays in the list.
 */
package unnamed;

import android.content.DialogInterface;

// 取消对话框
final class CancelDialogListener
		implements DialogInterface.OnClickListener {
	final AddressListAdapter adapter;

	CancelDialogListener(AddressListAdapter addressListAdapter) {
		adapter = addressListAdapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
