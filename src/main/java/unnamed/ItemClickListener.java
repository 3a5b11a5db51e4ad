/*
 * Click handler for one child built by CustomListBinder: it logs its fixed index under the
 * binder's TAG and reports that index to the given OnItemSelectListener.
 */
package unnamed;

import android.util.Log;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final CustomListBinder binder;
	private final int position;
	private final OnItemSelectListener listener;

	ItemClickListener(CustomListBinder a, int position2, OnItemSelectListener listener2) {
		this.binder = a;
		this.position = position2;
		this.listener = listener2;
	}

	@Override
	public final void onClick(View v) {
		 Log.i(binder.TAG, "当前Item的值 : " + this.position);
		 binder.getItemCount();
	     listener.onItemClick(position);
	}
	
}
