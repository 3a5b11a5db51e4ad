/*
 * Adapter for a category list whose rows pair a name with a description and a remotely loaded
 * image, each taken from three parallel lists at the same position. The names list sets the row
 * count, so the other two lists must hold at least as many entries. A shared hidden flag, read on
 * every bind, decides whether the image and description are shown. Changing it through setHidden
 * only affects rows as they are next rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmall.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class CategoryLeftAdapter extends BaseAdapter {
	
	public CategoryLeftAdapter(Context context, List names, List description, List images) {
		this.context = context;
		this.names = names;
		this.descriptions = description;
		this.images = images;
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}
	
	private Context context;
	private List names;
	private List descriptions;
	private List images;
	private LayoutInflater inflater;
	/**
	 * Starts at -1, a value no row position can take.
	 */
	private int selected = -1;
	private boolean hidden;
	
	public void setSelected(int selected){
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryLeftViewHolder holder;
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.category_left_item, null);
			holder = new CategoryLeftViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.textview);
			holder.image = (ImageView)convertView.findViewById(R.id.imageview);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.colorlayout);
			holder.description = (TextView)convertView.findViewById(R.id.txt_description);
			convertView.setTag(holder);
		} else {
			holder = (CategoryLeftViewHolder)convertView.getTag();
		}
		
		// Names and descriptions must be CharSequence elements, or the casts fail.
		holder.name.setText((CharSequence)names.get(position));
		holder.name.setTextColor(Color.BLACK);
		holder.description.setText((CharSequence)descriptions.get(position));
		holder.description.setTextColor(Color.BLACK);
		
		// The image URL is requested even when the image will be hidden, so hiding changes only
		// visibility, not loading.
		ImageLoader.getInstance().displayImage((String)images.get(position), holder.image);
		if(hidden) {
			// INVISIBLE rather than GONE keeps the space, so the row height stays the same in both
			// modes.
			holder.image.setVisibility(View.INVISIBLE);
			holder.description.setVisibility(View.INVISIBLE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.description.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
