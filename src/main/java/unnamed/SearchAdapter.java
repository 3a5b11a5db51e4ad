/*
 * Adapter that shows each list entry as one line of text. getView inflates search_item only when
 * no recycled view is given and caches its TextView in a SearchViewHolder tag. It then sets the
 * entry at that position as the text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class SearchAdapter extends BaseAdapter {  
	    private LayoutInflater inflater;  
	    private Context context;  
	    private List data;  
	    
	    public SearchAdapter(Context context, List data) {
	    	this.context = context;
	        this.data = data;  
	        // The caller's list is kept by reference, not copied, so later changes to it show
	        // after notifyDataSetChanged.
	        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	    }
 
	    public final int getCount() {
	    	return data.size();
	    }

	    public final Object getItem(int position) {
	    	return data.get(position);
	    }
	    
	    public final long getItemId(int position) {
	    	return position;
	    }
	    
	    public final View getView(int position, View convertView, ViewGroup parent) {
	    	SearchViewHolder holder = null;
	    	if (convertView == null) {
	    		convertView = inflater.inflate(R.layout.search_item, null);
	    		holder = new SearchViewHolder();
	    		holder.textView = ((TextView) convertView.findViewById(R.id.textView));
	    		convertView.setTag(holder);
	    	} else {
	    		holder = (SearchViewHolder) convertView.getTag();
	    	}
	    	// Each entry must be a CharSequence such as a String; any other type fails this cast.
	    	holder.textView.setText((CharSequence) data.get(position));  
	    	return convertView;
	    }
	}
