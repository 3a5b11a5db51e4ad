package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches a row from its display layout to its edit layout, keeping the current quantity text in
 * attrKey first.
 */
final class ExpandClickListener implements View.OnClickListener {
	private final EditText editText;
	private final LinearLayout layout;
	private final LinearLayout expandedLayout;
	final ShoppingCartLoadTask loader;

	ExpandClickListener(final ShoppingCartLoadTask delItemTask,
			final EditText paramEditText, final LinearLayout paramLinearLayout1,
			final LinearLayout paramLinearLayout2) {
		this.loader = delItemTask;
		this.editText = paramEditText;
		this.layout = paramLinearLayout1;
		this.expandedLayout = paramLinearLayout2;
	}

	public final void onClick(View paramView) {
		this.loader.owner.attrKey = this.editText.getText().toString();
		this.layout.setVisibility(View.GONE);
		this.expandedLayout.setVisibility(View.VISIBLE);
	}
}
