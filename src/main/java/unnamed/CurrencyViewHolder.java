/*
 * Holds one currency row's bound Currency and its views, so the adapter and the click listener can
 * reach them without repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.sqlite.bean.Currency;

public final class CurrencyViewHolder {
	// model
	public Currency currency;
	// view
	public ImageView icon;
	public TextView nameView;
	// 选择框
	public ImageView selectedIndicator;
}
