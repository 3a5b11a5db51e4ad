/*
 * Dialog button listener that only dismisses the dialog, whatever button index arrives, so
 * cancelling leaves the adapter's collection unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDeleteListener2
	implements android.content.DialogInterface.OnClickListener
{

	final CollectionShopAdapter adapter;

	CancelDeleteListener2(CollectionShopAdapter collectionshopadapter)
	{
		adapter = collectionshopadapter;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
