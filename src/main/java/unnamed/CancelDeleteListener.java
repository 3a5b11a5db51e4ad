/*
 * Negative-button handler for the delete-confirmation dialog built by CollectionGoodsAdapter;
 * pressing it only closes the dialog and removes nothing.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	CancelDeleteListener(CollectionGoodsAdapter adapter) {
		this.adapter = adapter;
	}
	
	final CollectionGoodsAdapter adapter;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
