/*
 * Presents size labels from a list as chooser items. The item whose position equals the selected
 * index gets the filled drawable and white text, and the rest are boxed in black. The list size
 * tells CustomListBinder how many items to build.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class SizeChooserAdapter extends CustomListBinder {

	public void setSelected(int selected){
		this.selected = selected;
	}
	
	public SizeChooserAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	private List items;

	/**
	 * Defaults to 0, so the first size starts out highlighted.
	 */
	private int selected;

	private Context context;

	private LayoutInflater inflater;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public View createItemView(int position, View convertView) {
		SizeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auto_adapter_size, null);
			holder = new SizeViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.adapter_text_size);
			convertView.setTag(holder);
		} else {
			holder = (SizeViewHolder) convertView.getTag();
		}
		
		// Elements must be Strings; the padding keeps the text clear of the box border.
		holder.text.setText("  " + (String)items.get(position) + "  ");
		if(selected == position) {
			holder.text.setBackgroundResource(R.drawable.color_choose_reb);
			holder.text.setTextColor(Color.WHITE);
		} else {
			holder.text.setBackgroundResource(R.drawable.color_choose_box);
			holder.text.setTextColor(Color.BLACK);
		}

		return convertView;
	}
}
