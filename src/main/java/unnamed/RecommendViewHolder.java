/*
 * Holds one recommend cell's image, name and two price views plus its adapter;
 * RecommendGridAdapter.getView assigns the views and keeps the holder in the cell tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder
{

	final RecommendGridAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView oldPriceView;
	TextView priceView;

	private RecommendViewHolder(RecommendGridAdapter recommendgridadapter)
	{
		adapter = recommendgridadapter;
	}

	RecommendViewHolder(RecommendGridAdapter recommendgridadapter, byte byte0)
	{
		this(recommendgridadapter);
	}
}
