/*
 * Caches the text view of one country list row.
 */
package unnamed;

import android.widget.TextView;

final class CountryItemHolder {
	CountryItemHolder(CountryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	final CountryListAdapter adapter;
	
	TextView text;
}
