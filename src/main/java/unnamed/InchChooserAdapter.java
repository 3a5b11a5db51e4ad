/*
 * Feeds a chooser with inch values from a list and pads each label. The selected index gets the
 * filled drawable and white text, and the others get the box and black text. The item count
 * follows the list size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mmall.R;

import java.util.List;

public final class InchChooserAdapter extends CustomListBinder {

	public void setSelected(int selected){
		this.selected = selected;
	}
	
	public InchChooserAdapter(Context context, List items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private List items;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Starts at 0, so the first value shows as chosen until setSelected runs.
	 */
	private int selected;
	
	

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public View createItemView(int Position, View convertView) {
		InchViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.auto_adapter_inch, null);
			holder = new InchViewHolder();
			holder.text = (TextView)convertView.findViewById(R.id.adapter_text_inch);
			convertView.setTag(holder);
		} else {
			holder = (InchViewHolder)convertView.getTag();
		}
		// Elements must be Strings, or the cast fails.
		holder.text.setText("  " + (String)items.get(Position) + "  ");
		if(selected == Position) {
			holder.text.setBackgroundResource(R.drawable.color_choose_reb);
			holder.text.setTextColor(Color.WHITE);
		} else {
			holder.text.setBackgroundResource(R.drawable.color_choose_box);
			holder.text.setTextColor(Color.BLACK);
		}
		return convertView;
	}

}
