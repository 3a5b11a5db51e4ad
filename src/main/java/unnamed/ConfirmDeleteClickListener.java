/*
 * Handles the delete icon on an address row by showing a confirmation dialog. Confirming hands the
 * row's position to DeleteConfirmListener, which sends the delete request; cancelling closes the
 * dialog. Nothing is removed from the list until the server replies.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.mmall.R;

final class ConfirmDeleteClickListener
		implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final int position;

	ConfirmDeleteClickListener(AddressListAdapter addressListAdapter, int position) {
		adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder buidler = new AlertDialog.Builder(adapter.activity);
		buidler.setTitle(R.string.prompt_title);
		buidler.setMessage(R.string.prompt_message_sc);
		buidler.setPositiveButton(R.string.prompt_true, new DeleteConfirmListener(adapter, position));
		buidler.setNegativeButton(R.string.prompt_cancel, new CancelDialogListener(adapter));
		AlertDialog alertDialog = buidler.create();
		alertDialog.show();
	}
}
