package unnamed;

import android.view.View;

import com.mmall.activity.SalesOrdersActivity;

/**
 * Finishes the held SalesOrdersActivity on click, the same action SalesOrdersBackListener takes,
 * so either can serve a close control.
 */
public final class SalesOrdersCloseListener implements View.OnClickListener {

	final SalesOrdersActivity activity;

	public SalesOrdersCloseListener(final SalesOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
