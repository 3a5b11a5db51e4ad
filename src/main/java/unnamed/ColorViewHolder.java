/*
 * Keeps the text view of one colour chooser item for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class ColorViewHolder{
	
	public ColorViewHolder(ColorChooserAdapter adapter){
		this.adapter = adapter;
	}
	
	final ColorChooserAdapter adapter;
	
	TextView text;
}
