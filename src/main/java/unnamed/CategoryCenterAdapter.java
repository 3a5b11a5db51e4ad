/*
 * List adapter that shows each element of a list as one line of black text. Rows are recycled, and
 * the views looked up in each row are kept in a holder stored in the row's tag. The row count
 * follows the list size, and a row's id is its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class CategoryCenterAdapter extends BaseAdapter {
	
	public CategoryCenterAdapter(Context context, List items, int index) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.index = index;
	}
	
	private Context context;
	private List items;
	private int selected;
	private LayoutInflater inflater;
	
	public void setSelected(int selected){
		this.selected = selected;
	}
	
	public int index;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Never returns
		while(true) {
		}
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryCenterViewHolder holder = null;
		// A row is inflated only when the list passes no recycled view. Its label and layout are
		// then cached in the tag, so later reuses skip findViewById.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.category_center_item, null);
			holder = new CategoryCenterViewHolder();
			holder.label = (TextView)convertView.findViewById(R.id.textview1);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.category_center_ll);
			convertView.setTag(holder);
		} else {
			holder = (CategoryCenterViewHolder)convertView.getTag();
		}
		
		// Each element must be a CharSequence, or the cast fails here.
		holder.label.setText((CharSequence)items.get(position));
		
		// The colour is set on every bind, not only at inflation, so every recycled row ends up
		// black.
		holder.label.setTextColor(Color.BLACK);
		
		return convertView;
	}

	
}
