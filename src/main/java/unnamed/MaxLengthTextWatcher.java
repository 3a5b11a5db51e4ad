/*
 * Caps the postcode at seven characters: after every edit, longer text is cut back to its first
 * seven characters and the cursor is moved to the end.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.mmall.activity.ShoppingCarAddShohuoAddress;

/**
 * 设置地址最大长度.
 */
public final class MaxLengthTextWatcher implements TextWatcher
{
	final ShoppingCarAddShohuoAddress address;
	
	public MaxLengthTextWatcher(final ShoppingCarAddShohuoAddress address)
	{
		this.address = address;
	}
	
	@Override
	public final void onTextChanged(final CharSequence s,
			final int start, final int count, final int after)
	{
	}

	@Override
	public final void beforeTextChanged(final CharSequence s,
			final int start, final int count, final int after)
	{
	}

	@Override
	public final void afterTextChanged(final Editable editable)
	{
		String string = editable.toString();
		if (string.length() > 7)
		{
			// Writes to the postcode field, not to the editable passed in; if this watcher is
			// attached to that field, the setText call fires it again with length 7, so the branch
			// is skipped and it stops. Example: typing a digit after 1234567 leaves 1234567.
			ShoppingCarAddShohuoAddress.getPostcodeEdit().setText(string.substring(0, 7));
			Editable newEditable = ShoppingCarAddShohuoAddress.getPostcodeEdit().getText();
			// Puts the cursor after the last character so that typing continues at the end.
			Selection.setSelection(newEditable, newEditable.length());
		}
	}

}
