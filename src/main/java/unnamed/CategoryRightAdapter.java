/*
 * Shows a list of strings as rows, each a single black text label; rows are reused through a
 * holder kept in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class CategoryRightAdapter extends BaseAdapter {
	
	public CategoryRightAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// "layout_inflater" is the inflater service name; it is fetched once and used for every
		// new row.
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}
	
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item at the given position
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryRightViewHolder holder;
		// A null convertView means no recycled row, so the holder is built once and stored for
		// later reuse.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.category_right_item, null);
			holder = new CategoryRightViewHolder();
			holder.label = (TextView)convertView.findViewById(R.id.textview2);
			convertView.setTag(holder);
		} else {
			holder = (CategoryRightViewHolder)convertView.getTag();
		}
		
		// Items must be CharSequence values such as String, or this cast throws.
		holder.label.setText((CharSequence)items.get(position));
		holder.label.setTextColor(Color.BLACK);
		return convertView;
	}
}
