/*
 * Click handler that closes the activity it was built with whenever its view is tapped.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.ShoppingCarChouseGuoJia;

public final class FinishClickListener implements View.OnClickListener
{
	final ShoppingCarChouseGuoJia activity;

	public FinishClickListener(final ShoppingCarChouseGuoJia activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Ends the held activity on every click, regardless of which view fired it.
		activity.finish();
	}
}
