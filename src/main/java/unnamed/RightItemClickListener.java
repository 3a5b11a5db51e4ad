/*
 * Opens the recommendation list screen for a tapped right-list item, passing the item's name as
 * the title, the second-level type id currently selected in the center list, and a category
 * marker.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.RecommendMoreUi;

    final class RightItemClickListener implements AdapterView.OnItemClickListener {
      
        final CategoryFragment ownerFragment;
        
        RightItemClickListener(CategoryFragment ownerFragment) {
      
            this.ownerFragment = ownerFragment;
        }
        
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {        
            
            Intent i = new Intent();
            // rightNames is read by position, so it must follow the same order as the list rows.
            i.putExtra("title", (String) ownerFragment.rightNames.get(position));
            i.putExtra("ptwotype", ownerFragment.centerPtwotype);
            i.putExtra("temp", "category");//用于判断从哪个页面来的
            i.setClass(ownerFragment.ui, RecommendMoreUi.class);
            ownerFragment.ui.startActivity(i);
        }
        
    }
