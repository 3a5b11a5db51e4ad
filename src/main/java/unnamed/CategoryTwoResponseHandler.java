/*
 * Fills the center column after a left-column choice. It parses the second-level reply and passes
 * its status to HttpStatusHandler. It then rebuilds the fragment's center names from the two-type
 * names and its right names from the models, and it sets a fresh center adapter with no row
 * selected. The right column's adapter is not rebuilt here.
 */
package unnamed;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CategoryTwoBean;

import java.util.ArrayList;

import org.apache.http.Header;

final class CategoryTwoResponseHandler extends AsyncHttpResponseHandler {
	
    final CategoryFragment ownerFragment;
    
    CategoryTwoResponseHandler(CategoryFragment ownerFragment) {
  
        this.ownerFragment = ownerFragment;
    }
	
	@Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
	    
        ownerFragment.centerNames = new ArrayList();
        ownerFragment.rightNames = new ArrayList();
        
        String json = new String(arg2);
                
        ownerFragment.categoryTwo = GJson.fromJson(json, CategoryTwoBean.class);
        if(ownerFragment.categoryTwo != null){
            
            int status = ownerFragment.categoryTwo.status;
            
            // The status is reported first, and the data is still read afterwards whatever its
            // value.
            HttpStatusHandler.handleHttpStatus(ownerFragment.ui,status);            
    
            ownerFragment.twoTypes = ownerFragment.categoryTwo.getData().getTwo_type();
            for(int i = 0; i < ownerFragment.twoTypes.length; i++){
                ownerFragment.centerNames.add(ownerFragment.twoTypes[i].getName());
            }
            
                CategoryTwoBean.Pmodel[] pmodel = ownerFragment.categoryTwo.getData().getPmodel();
                for(int i = 0; i < pmodel.length; i++){
                    ownerFragment.rightNames.add(pmodel[i].getPmodel());                       
                }
            
            // The adapter receives the left-column index that was chosen, and setSelected(-1)
            // leaves no center row highlighted.
            ownerFragment.centerAdapter = new CategoryCenterAdapter(ownerFragment.ui, ownerFragment.centerNames, ownerFragment.selectedLeftIndex);            
            
            ownerFragment.centerAdapter.setSelected(-1);
            
            ownerFragment.centerList.setVisibility(View.VISIBLE);
            ownerFragment.centerList.setAdapter(ownerFragment.centerAdapter);
            ownerFragment.centerAdapter.notifyDataSetChanged();

            
        }
      

    }

    /**
     * On failure the center column keeps its previous content.
     */
    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    }
    
}
