/*
 * Click handler for a favourite row's delete icon; it opens the confirmation dialog for the
 * position it was created with.
 */
package unnamed;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	
	DeleteClickListener(CollectionGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final CollectionGoodsAdapter adapter;
	private final int position;

	@Override
	public final void onClick(View v) {
		this.adapter.showDeleteDialog(this.position);
	}
}
