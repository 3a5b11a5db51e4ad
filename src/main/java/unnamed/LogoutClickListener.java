/*
 * On click, turns off BaseApplication.debugMode, runs LogoutHelper.logout with the application
 * context, and only then stops the settings screen's host activity.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SetUI;
import com.mmall.base.BaseApplication;

/**
 * 注销
 */
public final class LogoutClickListener implements View.OnClickListener
{
	final SetUI activity;

	public LogoutClickListener(final SetUI activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		BaseApplication.debugMode = false;
		new LogoutHelper(SetUI.getAppContext()).logout();
		SetUI.stopUI(SetUI.getHostActivity(activity));
	}
}
