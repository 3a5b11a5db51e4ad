/*
 * Once the list has been laid out, passes the header content's measured height to
 * XListView.setHeaderHeight, then unregisters itself so this runs for the first layout only.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.mmall.xlistview.XListView;

public final class XListViewLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	public XListViewLayoutListener(XListView xlistview) {
		listView = xlistview;
	}

	@Override
	public final void onGlobalLayout() {
		XListView.setHeaderHeight(listView, XListView.getHeaderContent(
				listView).getHeight());
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
