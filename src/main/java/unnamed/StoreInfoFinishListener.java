/*
 * Finishes StoreInfoUI2 when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.StoreInfoUI2;

public final class StoreInfoFinishListener implements View.OnClickListener {
	public StoreInfoFinishListener(StoreInfoUI2 ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.finish();
	}

	final StoreInfoUI2 ui;
}
