/*
 * Maps a tab index to a newly built fragment for the main screen. Every call creates a fresh
 * instance, and an index outside 0 to 6 returns null. Only the two collection fragments, at
 * indexes 5 and 6, receive the cart TextView; the other cases ignore it. The log lines serve
 * diagnostics only, and indexes 5 and 6 reuse the "TAB_MY" tag.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

public class FragmentFactory {
    static final String TAG = FragmentFactory.class.getSimpleName();

   
    public static Fragment createTabFragment(int resId, TextView cartTv) {
        // Stays null when resId matches no case, so callers must handle a null result.
        Fragment fragment = null;
        switch (resId) {
            case 0:
                Log.w(TAG, "TAB_HOME");
                fragment = new HomeFragment();
                break;

            case 1:
            	Log.w(TAG, "TAB_CATEGORY");
                fragment = new CategoryFragment();
                break;
                
            case 2:
            	Log.w(TAG, "TAB_STORE");
            	fragment = new StoreListFragment();
            	break;
            	
            case 3:
            	Log.w(TAG, "TAB_SHOPPINGCAR");
            	fragment = new ShoppingCartFragment();
            	break;
                
            case 4:
            	Log.w(TAG, "TAB_MY");
            	fragment = new MeFragment();
            	break;
            	
            case 5://收藏页
            	Log.w(TAG, "TAB_MY");
            	fragment = new CollectionGoodsFragment(cartTv);
            	break;
            case 6://收藏店
            	Log.w(TAG, "TAB_MY");
            	fragment = new CollectionShopFragment(cartTv);
            	break;
        }
        return fragment;
    }

}
