/*
 * Click handler that closes the screen by passing the FragmentActivity taken from the held
 * MePayUnBindingUI to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.MePayUnBindingUI;

public final class MePayUnBindingBackClickListener implements View.OnClickListener {
	
	final MePayUnBindingUI ui;
	
	public MePayUnBindingBackClickListener(MePayUnBindingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(MePayUnBindingUI.getFragmentActivity(ui));
	}
}
