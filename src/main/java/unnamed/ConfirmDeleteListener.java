/*
 * Positive-button handler of the delete dialog. It asks the adapter to remove the goods at the
 * stored position, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	ConfirmDeleteListener(CollectionGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	final CollectionGoodsAdapter adapter;
	private final int position;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.adapter.removeGoods(this.position);
		dialog.dismiss();
	}
}
