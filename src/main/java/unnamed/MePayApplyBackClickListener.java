/*
 * Click handler that closes the screen by passing the FragmentActivity taken from the held
 * MePayApplyUI to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.MePayApplyUI;

public final class MePayApplyBackClickListener implements View.OnClickListener {
	
	final MePayApplyUI ui;
	
	public MePayApplyBackClickListener(MePayApplyUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(MePayApplyUI.getFragmentActivity(ui));
	}
}
