/*
 * Click handler that ends the held MeTuiKuanResationActivity by calling finish on it directly.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.MeTuiKuanResationActivity;

public final class MeTuiKuanResationBackClickListener implements View.OnClickListener {
	
	final MeTuiKuanResationActivity activity;
	
	public MeTuiKuanResationBackClickListener(MeTuiKuanResationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
