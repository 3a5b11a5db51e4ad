/*
 * Keeps the text view of one inch chooser item for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class InchViewHolder{
	TextView text;
}
