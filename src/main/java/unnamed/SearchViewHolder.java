/*
 * Tag object that holds the single TextView of a search_item row for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class SearchViewHolder {  
    public TextView textView;  
}
