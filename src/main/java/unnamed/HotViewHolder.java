/*
 * Holds the image view and the name, old price and price text views of one HotGridAdapter cell,
 * along with that adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class HotViewHolder
{

	final HotGridAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView oldPriceView;
	TextView priceView;

	private HotViewHolder(HotGridAdapter hotgridadapter)
	{
		adapter = hotgridadapter;
	}

	HotViewHolder(HotGridAdapter hotgridadapter, byte byte0)
	{
		this(hotgridadapter);
	}
}
