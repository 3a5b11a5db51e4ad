/*
 * Per-row cache of the views of one CollectionShopAdapter row, tied to its adapter; only the
 * adapter is set here, so every view field starts null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.customview.RoundImageView;

final class CollectionShopViewHolder
{

	final CollectionShopAdapter adapter;
	TextView applyDateView;
	TextView areaView;
	TextView emailView;
	ImageView deleteView;
	TextView mainSellView;
	TextView nameView;
	RoundImageView logoView;

	private CollectionShopViewHolder(CollectionShopAdapter collectionshopadapter)
	{
		adapter = collectionshopadapter;
	}

	CollectionShopViewHolder(CollectionShopAdapter collectionshopadapter, byte byte0)
	{
		this(collectionshopadapter);
	}
}
