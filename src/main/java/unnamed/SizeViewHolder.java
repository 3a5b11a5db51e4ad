/*
 * Keeps the text view of one size chooser item for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class SizeViewHolder{
	
	public SizeViewHolder(SizeChooserAdapter adapter){
		this.adapter = adapter;
	}
	
	final SizeChooserAdapter adapter;
	
	TextView text;
}
