/*
 * Handles the second-level reply for the center row at position. It rebuilds the fragment's center
 * and right name lists, but it builds and shows only the right column's adapter. The center list
 * keeps its current adapter. onFinish runs after both success and failure, and it moves arrowTwo
 * beside the tapped center row.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CategoryTwoBean;

import java.util.ArrayList;

import org.apache.http.Header;

final class CategoryPmodelResponseHandler extends AsyncHttpResponseHandler {
	
    final CategoryFragment ownerFragment;
    /**
     * List position of the tapped center row, used only to place the arrow.
     */
    private final int position;
    
    CategoryPmodelResponseHandler(CategoryFragment ownerFragment, int position) {
  
        this.ownerFragment = ownerFragment;
        this.position = position;
    }
	
	@Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		
        // Both lists are replaced before parsing, so a reply that fails to parse leaves them empty
        // rather than holding old names.
        ownerFragment.centerNames = new ArrayList();
        ownerFragment.rightNames = new ArrayList();
        
        String json = new String(arg2);
        
        ownerFragment.categoryTwo = GJson.fromJson(json, CategoryTwoBean.class);
        if(ownerFragment.categoryTwo != null){
        
            // twoTypes and centerNames are refreshed even though no center adapter is rebuilt
            // here.
            ownerFragment.twoTypes = ownerFragment.categoryTwo.getData().getTwo_type();
            for(int i = 0; i < ownerFragment.twoTypes.length; i++){
                ownerFragment.centerNames.add(ownerFragment.twoTypes[i].getName());
            }
            
                CategoryTwoBean.Pmodel[] pmodel = ownerFragment.categoryTwo.getData().getPmodel();
                for(int i = 0; i < pmodel.length; i++){
                    // Each model name becomes one right row, in response order.
                    ownerFragment.rightNames.add(pmodel[i].getPmodel());  
                    
                    
                }
            
            //右边Adapter
            ownerFragment.rightAdapter = new CategoryRightAdapter(ownerFragment.ui, ownerFragment.rightNames);              
            ownerFragment.rightList.setVisibility(View.VISIBLE);
            ownerFragment.rightList.setAdapter(ownerFragment.rightAdapter);                    
            ownerFragment.rightAdapter.notifyDataSetChanged();                
            
        }

    }
    
    @Override
    public void onFinish() {
        
    	
       try {        
           // Wrap-content parameters replace the arrow's existing layout parameters completely.
           RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                   android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                   android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
           
                         
           // getChildAt counts only visible rows, so the first visible position is subtracted
           // first. Position 7 with first visible 5 gives child 2, and the arrow sits 35 px below
           // that row's top; otherwise the arrow is left where it was.
           params2.topMargin = ownerFragment.centerList.getChildAt(position - ownerFragment.centerList.getFirstVisiblePosition()).getTop()
                   + 35; 
           
           ownerFragment.arrowTwo.setLayoutParams(params2);
           ownerFragment.arrowTwo.setVisibility(View.VISIBLE);
          
       } catch (Exception e) {
           // the clicked row may no longer be on screen
       }   
    	
    }

    /**
     * On failure the columns stay unchanged, but onFinish still tries to move the arrow.
     */
    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    }
    
}
