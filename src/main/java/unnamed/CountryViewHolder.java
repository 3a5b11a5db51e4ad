/*
 * Keeps the text view of one country chooser item between rebinds.
 */
package unnamed;

import android.widget.TextView;

public final class CountryViewHolder{
	
	public CountryViewHolder(CountryChooserAdapter adapter){
		this.adapter = adapter;
	}
	
	final CountryChooserAdapter adapter;
	
	TextView text;
}
