/*
 * Enforces a character limit on one edit field of the store form. After each edit, if the text is
 * longer than maxLength, it shows an error toast naming the field and the limit and deletes the
 * character just before the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mmall.R;
import com.mmall.activity.UpShopUI;

/**
 * 监听器：编辑框编辑长度监听：最多输入字符串数量
 */
public final class MaxLengthTextWatcher2 implements TextWatcher {

	final UpShopUI activity;

	private int selectionStart;
	private int selectionEnd;
	private EditText editText;
	private String fieldLabel;
	private int maxLength;
	private CharSequence previousText;

	public MaxLengthTextWatcher2(UpShopUI activity, EditText editText, String fieldLabel, int maxLength) {
		this.activity = activity;
		this.editText = editText;
		this.fieldLabel = fieldLabel;
		this.maxLength = maxLength;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the text as it is after the change; afterTextChanged measures its length.
		this.previousText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int position, int number, int beforeNumber) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		this.selectionStart = editText.getSelectionStart();
		this.selectionEnd = editText.getSelectionEnd();
		// The check is skipped when either end of the selection is at position 0.
		if (selectionStart != 0 && selectionEnd != 0) {
			if (previousText.length() > this.maxLength) {
				CustomToast.showError(UpShopUI.getHostActivity(activity), activity.getResources().getString(R.string.name1) + fieldLabel + activity.getResources().getString(R.string.name2) + this.maxLength);
				// 刪除多余输入的字（不会显示出来）
				editable.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				// Setting the text runs this watcher again on the shortened text.
				editText.setText(editable);
				editText.setSelection(tempSelection);
			}
		}
	}

}
