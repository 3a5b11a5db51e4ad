/*
 * Click handler that runs the unbind submit on the held MePayUnBindingUI directly, with no input
 * checks first.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.MePayUnBindingUI;

public final class MePayUnBindingSubmitClickListener implements View.OnClickListener {
	
	final MePayUnBindingUI ui;
	
	public MePayUnBindingSubmitClickListener(MePayUnBindingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		MePayUnBindingUI.executeUnbindSubmit(ui);
	}
}
