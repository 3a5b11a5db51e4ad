package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SalesOrderSearchActivity;
import com.mmall.activity.SalesOrdersActivity;

/**
 * Opens SalesOrderSearchActivity from SalesOrdersActivity when the bound view is clicked; the
 * intent carries no extras.
 */
public final class SalesOrdersSearchClickListener implements View.OnClickListener {

	final SalesOrdersActivity activity;

	public SalesOrdersSearchClickListener(final SalesOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// getActivity supplies the Context for the explicit intent, and startActivity is called on
		// the held activity.
		final Intent i = new Intent(SalesOrdersActivity.getActivity(activity),
				SalesOrderSearchActivity.class);
		activity.startActivity(i);
	}

}
