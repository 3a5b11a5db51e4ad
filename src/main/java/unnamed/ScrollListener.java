/*
 * Adds no members; any implementer is just an AbsListView.OnScrollListener.
 */
package unnamed;

import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener {
	
}
