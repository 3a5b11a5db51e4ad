/*
 * Holds the views of one address row. They are found once when the row is inflated and kept in the
 * row's tag, so recycled rows skip the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class AddressViewHolder {
	public ImageView deleteButton;
	public ImageView editButton;
	public RadioButton defaultBox;
	public TextView addressText;
	public TextView nameText;
	public TextView phoneText;
	public TextView midText;
	public LinearLayout itemLayout;
	public TextView defaultText;
	final AddressListAdapter adapter;

	AddressViewHolder(AddressListAdapter addressListAdapter) {
		adapter = addressListAdapter;
	}
}
