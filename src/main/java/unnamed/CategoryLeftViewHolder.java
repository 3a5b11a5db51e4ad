/*
 * Caches the name, description, image and container views of one left category row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CategoryLeftViewHolder {
	public TextView name;
	public TextView description;
	public ImageView image;
	public RelativeLayout layout;
}
