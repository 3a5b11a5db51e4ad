/*
 * Caches one discount cell's image, name and two price views; DiscountGridAdapter.getView assigns
 * them after construction and stores the holder as the cell tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DiscountViewHolder
{

	final DiscountGridAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView oldPriceView;
	TextView priceView;

	private DiscountViewHolder(DiscountGridAdapter discountgridadapter)
	{
		adapter = discountgridadapter;
	}

	DiscountViewHolder(DiscountGridAdapter discountgridadapter, byte byte0)
	{
		this(discountgridadapter);
	}
}
