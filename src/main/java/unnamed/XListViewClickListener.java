/*
 * Forwards every click on the attached view to the static XListView.triggerLoadMore, with the list
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.mmall.xlistview.XListView;

public final class XListViewClickListener implements View.OnClickListener {

	final XListView listView;

	public XListViewClickListener(XListView xlistview) {
		listView = xlistview;
	}

	@Override
	public final void onClick(View view) {
		XListView.triggerLoadMore(listView);
	}
}
