/*
 * Closes the sales-order search result screen on click by calling finish on the held activity and
 * doing nothing else.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SalesOrderSearchResultActivity;

public final class SalesOrderSearchResultFinishClickListener implements View.OnClickListener {
	final SalesOrderSearchResultActivity activity;

	public SalesOrderSearchResultFinishClickListener(final SalesOrderSearchResultActivity resultActivity) {
		this.activity = resultActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
