/*
 * Per-row cache of the delete, name, price, photo and icon views for a CollectionGoodsAdapter row;
 * the constructors set only the adapter, so the views start null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteViewHolder
{

	final CollectionGoodsAdapter adapter;
	ImageView deleteView;
	TextView nameView;
	TextView priceView;
	ImageView photoView;
	ImageView iconView;

	private FavoriteViewHolder(CollectionGoodsAdapter collectiongoodsadapter)
	{
		adapter = collectiongoodsadapter;
	}

	FavoriteViewHolder(CollectionGoodsAdapter collectiongoodsadapter, byte byte0)
	{
		this(collectiongoodsadapter);
	}
}
