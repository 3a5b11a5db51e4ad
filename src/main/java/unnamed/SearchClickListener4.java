/*
 * On click, passes the owning StoreListFragment's context and the SearchUI class to UI.startUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SearchUI;

final class SearchClickListener4
	    	    implements android.view.View.OnClickListener
{

	    @Override
	    public final void onClick(View view)
	    {
	        UI.startUI(storeFragment.context, SearchUI.class);
	    }

	    SearchClickListener4(StoreListFragment element)
	    {
	        // The fragment is held so that its context is read at click time, not at construction.
	        storeFragment = element;
	    }
	    
	    private final StoreListFragment storeFragment;
	    
}
