/*
 * Click handler that closes the screen by passing the FragmentActivity taken from the held
 * MePayBindingUI to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.MePayBindingUI;

public final class MePayBindingBackClickListener implements View.OnClickListener {
	
	final MePayBindingUI ui;
	
	public MePayBindingBackClickListener(MePayBindingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(MePayBindingUI.getFragmentActivity(ui));
	}
}
