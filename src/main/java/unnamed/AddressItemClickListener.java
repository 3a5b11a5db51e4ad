/*
 * Handles a tap on a whole address row. In mode 1 or 2 it returns the address at the bound
 * position to the calling activity (result code 1, extra "Key_Address") and closes the screen. In
 * any other mode the tap does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalritor.app.UI;

import java.io.Serializable;

final class AddressItemClickListener
		implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final int position;

	AddressItemClickListener(AddressListAdapter addressListAdapter, int position) {
		this.adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.mode == 1 || adapter.mode == 2) {
			Intent intent = new Intent();
			intent.putExtra("Key_Address", (Serializable) adapter.addresses.get(position));
			adapter.activity.setResult(1, intent);
			UI.stopUI(adapter.activity);
		}
	}
}
