/*
 * On click, passes the activity that AbsPayStatusUI.getUiActivity returns for the pay-status
 * screen captured at construction to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.AbsPayStatusUI;

public final class BackClickListener
	implements android.view.View.OnClickListener
{

	final AbsPayStatusUI activity;

	public BackClickListener(AbsPayStatusUI abspaystatusui)
	{
		activity = abspaystatusui;
	}

	@Override
	public final void onClick(View view)
	{
		UI.stopUI(AbsPayStatusUI.getUiActivity(activity));
	}
}
