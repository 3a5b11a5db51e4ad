/*
 * Click handler that ends the held MeTuiKuanActivity by calling finish on it directly.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.MeTuiKuanActivity;

public final class MeTuiKuanBackClickListener implements View.OnClickListener {
	
	final MeTuiKuanActivity activity;
	
	public MeTuiKuanBackClickListener(MeTuiKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
