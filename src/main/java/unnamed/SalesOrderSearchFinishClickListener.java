/*
 * Closes the sales-order search screen on click; the listener holds only the activity and calls
 * finish on it.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SalesOrderSearchActivity;

public final class SalesOrderSearchFinishClickListener implements View.OnClickListener {
	final SalesOrderSearchActivity activity;

	public SalesOrderSearchFinishClickListener(final SalesOrderSearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
