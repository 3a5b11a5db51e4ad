package unnamed;

import android.view.View;

import com.mmall.activity.SalesOrdersActivity;

/**
 * Finishes the held SalesOrdersActivity when the bound view is clicked, the same action
 * SalesOrdersCloseListener takes.
 */
public final class SalesOrdersBackListener implements View.OnClickListener {

	final SalesOrdersActivity activity;

	public SalesOrdersBackListener(final SalesOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
