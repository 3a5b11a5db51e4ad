/*
 * On click, opens ChangePasswordUI through UI.startUI with the application context from SetUI; the
 * stored activity is not read by the click.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.ChangePasswordUI;
import com.mmall.activity.SetUI;

/**
 * 修改密码.
 */
public final class ChangePasswordListener implements View.OnClickListener
{
	final SetUI activity;

	public ChangePasswordListener(final SetUI activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		UI.startUI(SetUI.getAppContext(), ChangePasswordUI.class);
	}
}
