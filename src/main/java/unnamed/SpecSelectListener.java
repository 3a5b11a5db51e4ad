/*
 * Handles a tap in the country list of the product details screen. The position indexes parallel
 * arrays of country ids, names, prices and original prices kept on the activity, and the chosen
 * entries become the current country selection. The adapter highlight then moves to the tapped
 * row.
 */
package unnamed;

import android.util.Log;

import com.mmall.activity.BabyDetailsActivity;

final class SpecSelectListener implements OnItemSelectListener {

	SpecSelectListener(GoodsDetailsResponseHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void onItemClick(int position) {
		// Ids and names are read at position with no check, so those arrays must cover every row
		// in the list.
		BabyDetailsActivity.setCountryId(holder.activity,
				BabyDetailsActivity.getCountryIds(holder.activity)[position]);
		BabyDetailsActivity.setCountryName(holder.activity,
				BabyDetailsActivity.getCountryNames(holder.activity)[position]);
		// The price arrays are optional: when one is null or empty, the stored price stays as it
		// was.
		if (BabyDetailsActivity.getCountryPrices(holder.activity) != null
				&& BabyDetailsActivity.getCountryPrices(holder.activity).length > 0) {
			BabyDetailsActivity.setCountryPrice(holder.activity,
					Double.valueOf(BabyDetailsActivity.getCountryPrices(holder.activity)[position]));
		}
		if (BabyDetailsActivity.getCountryOriginalPrices(holder.activity) != null
				&& BabyDetailsActivity.getCountryOriginalPrices(holder.activity).length > 0) {
			BabyDetailsActivity.setCountryOriginalPrice(holder.activity,
					Double.valueOf(BabyDetailsActivity.getCountryOriginalPrices(holder.activity)[position]));
		}
		Log.i(BabyDetailsActivity.getLogTag(), "mCountryId DianJI = "
				+ BabyDetailsActivity.getCountryId(holder.activity));
		// The highlight is updated after all values are stored; refresh then redraws the country
		// list.
		BabyDetailsActivity.getCountryAdapter(holder.activity).setSelected(position);
		BabyDetailsActivity.getCountryAdapter(holder.activity).refresh();
	}

	final GoodsDetailsResponseHandler holder;

}
