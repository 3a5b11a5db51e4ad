/*
 * Opens the search screen through the UI helper when the attached view is clicked, using the
 * owning fragment's context.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SearchUI;

        final class SearchClickListener2 implements View.OnClickListener {
            //search监听器
            final CategoryFragment ownerFragment;
            
            SearchClickListener2(CategoryFragment ownerFragment) {
          
                this.ownerFragment = ownerFragment;
            }

            @Override
            public void onClick(View v) {
                UI.startUI(ownerFragment.context, SearchUI.class);
            }
            
        }
