/*
 * Dialog button listener bound to the row position given at construction; on click it deletes that
 * row through the adapter, then dismisses the dialog, ignoring the button index.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDeleteListener2
	implements android.content.DialogInterface.OnClickListener
{

	final CollectionShopAdapter adapter;
	private final int position;

	ConfirmDeleteListener2(CollectionShopAdapter collectionshopadapter, int i)
	{
		adapter = collectionshopadapter;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		adapter.deleteCollection(position);
		dialoginterface.dismiss();
	}
}
