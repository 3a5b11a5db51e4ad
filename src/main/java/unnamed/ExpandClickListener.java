/*
 * Copies the row's quantity text into the fragment's attrKey, then hides the row's normal layout
 * and shows its expanded one. The loader attaches one instance to an image in each item row, with
 * that row's own views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

final class ExpandClickListener implements View.OnClickListener {
	private final EditText editText;
	private final LinearLayout layout;
	private final LinearLayout expandedLayout;
	final ShoppingCartLoadTask loader;

	ExpandClickListener(final ShoppingCartLoadTask delItemTask,
			final EditText editText, final LinearLayout layout,
			final LinearLayout expandedLayout) {
		this.loader = delItemTask;
		this.editText = editText;
		this.layout = layout;
		this.expandedLayout = expandedLayout;
	}

	public final void onClick(View view) {
		// The text is read before the layouts swap, so attrKey holds the quantity shown when the
		// row was opened.
		this.loader.owner.attrKey = this.editText.getText().toString();
		this.layout.setVisibility(View.GONE);
		this.expandedLayout.setVisibility(View.VISIBLE);
	}
}
