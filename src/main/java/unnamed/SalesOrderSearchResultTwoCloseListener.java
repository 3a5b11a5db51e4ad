/*
 * Finishes the SalesOrderSerachResultTwoActivity it was built with whenever the bound view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SalesOrderSerachResultTwoActivity;

public final class SalesOrderSearchResultTwoCloseListener implements
		View.OnClickListener {

	final SalesOrderSerachResultTwoActivity activity;

	public SalesOrderSearchResultTwoCloseListener(
			final SalesOrderSerachResultTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
