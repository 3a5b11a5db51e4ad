/*
 * Handles a tap on the left first-level category list. It stores the index and type id on the
 * owning fragment and requests that type's second-level categories. It then hides the right-hand
 * list and its arrow and slides the layout to the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

    final class LeftItemClickListener implements AdapterView.OnItemClickListener {
      
        final CategoryFragment ownerFragment;
        
        LeftItemClickListener(CategoryFragment ownerFragment) {
      
            this.ownerFragment = ownerFragment;
        }
        
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {  
        	
            ownerFragment.selectedLeftIndex = position;
            
            ownerFragment.leftAdapter.setSelected(position);
            ownerFragment.leftAdapter.notifyDataSetInvalidated();
            
            // leftPtids is read in list order and the cast expects String entries. The stored
            // leftPtype is reused by the center list's later request as its first-level type.
            ownerFragment.leftPtype = (String) ownerFragment.leftPtids.get(position);
            
            RequestParams params2 = new RequestParams();
            params2.add("ponetype", ownerFragment.leftPtype);
            params2.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
            params2.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
            
            
            
            if (NetworkUtil.isNetworkAvailable(ownerFragment.getActivity())) {
                HttpClientUtil.post("http://shop.example:80/api/category-two.html", params2,  new CategoryTwoResponseHandler(ownerFragment));
            } else {
                // When offline, only a toast is shown. The hiding and sliding below still run
                // either way.
                CustomToast.showSuccessRes(ownerFragment.context, R.string.no_network);
            }
            
            if (ownerFragment.rightList != null || ownerFragment.rightList.getCount() > 0) {
                ownerFragment.rightList.setVisibility(View.GONE);
                ownerFragment.arrowTwo.setVisibility(View.GONE);
            }        
            
            // Sliding uses the same list position as the selection, so the sliding layout's pages
            // must follow the left list's order.
            ownerFragment.slidingLayout.slideTo(position);            
        }
        
    
    }
