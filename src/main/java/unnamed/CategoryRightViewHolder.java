/*
 * Holds the single label view of a right-hand category row for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class CategoryRightViewHolder{
	public TextView label;
}
