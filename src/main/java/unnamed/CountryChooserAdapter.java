/*
 * Shows country names from a fixed array as chooser items. The one at the selected index gets the
 * filled drawable and white text, and the rest are boxed in black. The array length sets how many
 * items CustomListBinder builds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mmall.R;

public final class CountryChooserAdapter extends CustomListBinder {

	public void setSelected(int selected){
		this.selected = selected;
	}
	
	public CountryChooserAdapter(Context context, String[] countries){
		this.context = context;
		this.countries = countries;
		this.inflater = LayoutInflater.from(context);
	}

	private String[] countries;

	/**
	 * Zero by default, so the first country appears chosen before any setSelected call.
	 */
	private int selected;

	private Context context;

	private LayoutInflater inflater;

	@Override
	public int getItemCount() {
		return countries.length;
	}

	@Override
	public View createItemView(int position, View convertView) {
		CountryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auto_adapter_country, null);
			holder = new CountryViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.adapter_text_country);
			convertView.setTag(holder);
		} else {
			holder = (CountryViewHolder) convertView.getTag();
		}
		
		// Space padding keeps the name clear of the box edge.
		holder.text.setText("  " + countries[position] + "  ");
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
