/*
 * Per-row cache of the icon and label views, plus the Currency currently bound to that row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.sqlite.bean.Currency;

final class CurrencyViewHolder2 {
	public Currency currency;
	public ImageView icon;
	public TextView label;

	CurrencyViewHolder2() {
		super();
	}

}
