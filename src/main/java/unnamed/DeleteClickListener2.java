/*
 * Row click listener that logs its captured position at warning level under the adapter's tag,
 * then asks the adapter to show its delete dialog for that position.
 */
package unnamed;

import android.util.Log;
import android.view.View;

final class DeleteClickListener2
	implements android.view.View.OnClickListener
{

	final CollectionShopAdapter adapter;
	private final int position;

	DeleteClickListener2(CollectionShopAdapter collectionshopadapter, int i)
	{
		adapter = collectionshopadapter;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		Log.w(CollectionShopAdapter.TAG, (new StringBuilder()).append("vh.mDelete.setOnClickListener position:").append(position).toString());
		adapter.showDeleteDialog(position);
	}
}
