/*
 * Click handler that reruns the pay-status query on the given AbsPayStatusUI, using that screen's
 * own requestId as it is at click time.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.AbsPayStatusUI;

public final class PayStatusClickListener implements View.OnClickListener {
	final AbsPayStatusUI ui; 

	public PayStatusClickListener(AbsPayStatusUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public final void onClick(View arg0) {
		this.ui.executeQueryTask2(this.ui.requestId);
	}
}
