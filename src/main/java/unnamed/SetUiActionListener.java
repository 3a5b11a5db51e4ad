/*
 * On click, calls SetUI.requestBindingState for the stored activity; any request or UI change
 * happens there.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SetUI;

/**
 * 绑定/解绑邮箱.
 */
public final class SetUiActionListener implements View.OnClickListener
{
	final SetUI activity;

	public SetUiActionListener(final SetUI activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		SetUI.requestBindingState(activity);
	}
}
