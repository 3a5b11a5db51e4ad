/*
 * Click handler that, on each click, passes the activity fetched from the given AbsPayStatusUI to
 * UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.AbsPayStatusUI;

public final class PayStatusClickListener2 implements View.OnClickListener {
	final AbsPayStatusUI activity;

	public PayStatusClickListener2(AbsPayStatusUI a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		UI.stopUI(AbsPayStatusUI.getUiActivity(activity));
	}

}
