/*
 * Handles taps on the store list. It records the tapped store, builds request parameters for that
 * store's newest products, and posts them with a RecommendMoreResponseHandler4 bound to the
 * fragment, or shows a no-network toast instead.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.mmall.http.bean.StorePageBean;
import com.mmall.R;

final class StoreItemClickListener
	    implements android.widget.AdapterView.OnItemClickListener
	{

	    @Override
	    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	    {
	        // A null or empty list makes taps do nothing, which also keeps get(i - 1) from running
	        // when there is no data.
	        if(storeFragment.storeList != null && storeFragment.storeList.size() > 0)
	        {
	            // list positions are offset by one for the pull-to-refresh header
	            storeFragment.selectedIndex = i - 1;
	            // Tapping the first store row, position 1, reads storeList index 0 for both IDs.
	            String s = ((StorePageBean.InfoArray)storeFragment.storeList.get(i - 1)).getM_id();
	            String s1 = ((StorePageBean.InfoArray)storeFragment.storeList.get(i - 1)).getMuid();
	            RequestParams requestparams = new RequestParams();
	            requestparams.put("token", UserSession2.getToken());
	            requestparams.add("shop_id", s);
	            requestparams.add("order", "new");
	            // The request always asks for page 1 with order "new".
	            requestparams.add("page", "1");
	            requestparams.add("muid", s1);
	            requestparams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
	            // The language falls back to "zh-CN" when no Key_Locale preference is stored.
	            requestparams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
	            if(NetworkUtil.isNetworkAvailable(storeFragment.ui))
	            {
	                HttpClientUtil.post("http://testing.shop.example:80/api/shop-product-list.html?", requestparams, new RecommendMoreResponseHandler4(storeFragment));
	            } else
	            {
	                CustomToast.showSuccessRes(storeFragment.ui, R.string.no_network);
	            }
	        }
	    }

	    StoreItemClickListener(StoreListFragment element)
	    {
	        storeFragment = element;
	    }

	    final StoreListFragment storeFragment;
	}
