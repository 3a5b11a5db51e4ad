/*
 * Handles a tap on the middle category list by highlighting the row, recording that row's
 * second-level type id on the fragment, and posting it with the current first-level type to the
 * category endpoint. The reply goes to a response handler that also receives the tapped position.
 * With no network, the request is skipped and a toast is shown instead. Before any of this, the
 * parent view is made visible.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

    final class CenterItemClickListener implements AdapterView.OnItemClickListener {
      
        final CategoryFragment ownerFragment;
        
        CenterItemClickListener(CategoryFragment ownerFragment) {
      
            this.ownerFragment = ownerFragment;
        }
        
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    
            ownerFragment.parentView.setVisibility(View.VISIBLE);
            
            ownerFragment.centerAdapter.setSelected(position);
            ownerFragment.centerAdapter.notifyDataSetInvalidated();
         
            
            // twoTypes is read by list position, so its order must match the adapter's rows.
            ownerFragment.centerPtwotype = ownerFragment.twoTypes[position].getPtid();
            
            RequestParams params2 = new RequestParams();
            params2.add("ponetype", ownerFragment.leftPtype);
            params2.add("ptwotype", ownerFragment.centerPtwotype);
            params2.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
            // The language comes from the saved locale and falls back to zh-CN when none is
            // stored.
            params2.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
            
            
            if (NetworkUtil.isNetworkAvailable(ownerFragment.getActivity())) {
                HttpClientUtil.post("http://shop.example:80/api/category-two.html", params2,  new CategoryPmodelResponseHandler(ownerFragment, position));
            } else {
                CustomToast.showToast(ownerFragment.getActivity(), ownerFragment.getResources().getString(R.string.no_network));
            }
        }
        
    }
