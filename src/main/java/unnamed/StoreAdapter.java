/*
 * Adapter for store entries, each a StorePageBean.InfoArray. For a new row, getView inflates
 * stort_item and caches its logo and five text views in a StoreViewHolder set as the view's tag.
 * On every bind it loads the logo through the shared ImageLoader and fills domain, self email,
 * interested, count and date from the entry's getters.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.StorePageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class StoreAdapter extends BaseAdapter {  
	    private LayoutInflater inflater;  
	    private Context context;  
	    private List data;  
	    
	    public StoreAdapter(Context context, List data) {
	    	this.context = context;
	        this.data = data;  
	        // The "layout_inflater" service name yields the inflater reused for every new row.
	        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	    }
 
	    public final int getCount() {
	    	return data.size();
	    }

	    public final Object getItem(int position) {
	    	return data.get(position);
	    }
	    
	    /**
	     * Ids equal positions, so an id names a list slot, not a store.
	     */
	    public final long getItemId(int position) {
	    	return position;
	    }
	    
	    /**
	     * Appends to the same list given to the constructor, and null is ignored; the caller must
	     * call notifyDataSetChanged for the new rows to show.
	     */
	    public final void addItems(List items) {
		    
		    if (items == null) {
		      return;
		    }
		    this.data.addAll(items);
		  }
	    
	    public final View getView(int position, View convertView, ViewGroup parent) {
	    	StoreViewHolder holder = null;
	    	if (convertView == null) {
	    		convertView = inflater.inflate(R.layout.stort_item, null);
	    		holder = new StoreViewHolder();
	    		holder.logoView = ((RoundImageView) convertView.findViewById(R.id.logo));
	    		holder.domainView = ((TextView) convertView.findViewById(R.id.domain));
	    		holder.selfEmailView = ((TextView) convertView.findViewById(R.id.selfemail));
	    		holder.interestedView = ((TextView) convertView.findViewById(R.id.interested));
	    		holder.selfCountView = ((TextView) convertView.findViewById(R.id.selfcoun));
	    		holder.mDateView = ((TextView) convertView.findViewById(R.id.mdate));
	    		convertView.setTag(holder);
	    	} else {
	    		holder = (StoreViewHolder) convertView.getTag();
	    	}
	    	// Every field is reset on each bind, reused rows included, so no value from a row's
	    	// previous entry survives.
	    	ImageLoader.getInstance().displayImage(((StorePageBean.InfoArray) data.get(position)).getLogo(), holder.logoView);
	    	holder.domainView.setText(((StorePageBean.InfoArray) data.get(position)).getDomain());  
	    	holder.selfEmailView.setText(((StorePageBean.InfoArray) data.get(position)).getSelfemail());  
	    	holder.interestedView.setText(((StorePageBean.InfoArray) data.get(position)).getInterested());  
	    	holder.selfCountView.setText(((StorePageBean.InfoArray) data.get(position)).getSelfcoun());  
	    	holder.mDateView.setText(((StorePageBean.InfoArray) data.get(position)).getMdate());
	    	return convertView;
	    }
	    
	}
