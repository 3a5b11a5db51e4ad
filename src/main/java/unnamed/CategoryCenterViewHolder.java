/*
 * Caches the label and container views of a centre category row between recycles.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CategoryCenterViewHolder {
	public TextView label;
	
	public RelativeLayout layout;
}
