/*
 * Plain list adapter that shows each element of a list as a country row, recycling rows through a
 * holder kept in the view tag.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class CountryListAdapter extends BaseAdapter {

	public CountryListAdapter(Activity activity, List data) {
		this.activity = activity;
		this.items = data;
	}
	
	private Activity activity;
	private List items;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryItemHolder holder;
		// A row is inflated and its text view looked up only when no recycled row is passed in.
		if (convertView == null) {
			holder = new CountryItemHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.choose_guo_jia_listview_item, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.choose_guojia_item);
			convertView.setTag(holder);
		} else {
			holder = (CountryItemHolder) convertView.getTag();
		}
		// Elements must be CharSequence, or the cast fails here.
		holder.text.setText((CharSequence)items.get(position));
		return convertView;
	}
}
