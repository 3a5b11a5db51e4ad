/*
 * Grid adapter for HomePageBean.Data.Ishot items that fills home_gridview_item cells with a name,
 * an image and two prices. Unlike the discount and recommend adapters, it is not final, so its
 * methods can be overridden. getView inflates a cell and tags it with a HotViewHolder only when no
 * recycled view is passed; otherwise it reuses the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.http.bean.HomePageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotGridAdapter extends BaseAdapter
{

	private static final String TAG = HotGridAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public HotGridAdapter(Context context1, List list)
	{
		context = context1;
		inflater = LayoutInflater.from(context1);
		items = list;
	}

	@Override
	public int getCount()
	{
		// Reads the caller's list directly, so changes to that list change the count.
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the id, so ids are not stable across list changes.
		return (long)i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		HotViewHolder hotviewholder;
		if (view == null)
		{
			view = inflater.inflate(R.layout.home_gridview_item, viewgroup, false);
			hotviewholder = new HotViewHolder(this, (byte)0);
			hotviewholder.imageView = (ImageView)view.findViewById(R.id.ige_view1);
			hotviewholder.nameView = (TextView)view.findViewById(R.id.product_name1);
			hotviewholder.priceView = (TextView)view.findViewById(R.id.ppprice_txt1);
			hotviewholder.oldPriceView = (TextView)view.findViewById(R.id.pmprice_txt2);
			view.setTag(hotviewholder);
		} else
		{
			hotviewholder = (HotViewHolder)view.getTag();
		}
		((HomePageBean.Data.Ishot)items.get(i)).getPname();
		hotviewholder.nameView.setText(((HomePageBean.Data.Ishot)items.get(i)).getPname());
		ImageLoader.getInstance().displayImage(((HomePageBean.Data.Ishot)items.get(i)).getAimg(), hotviewholder.imageView);
		hotviewholder.priceView.setText(((HomePageBean.Data.Ishot)items.get(i)).getPmprice());
		hotviewholder.oldPriceView.setText(((HomePageBean.Data.Ishot)items.get(i)).getPpprice());
		// The paint flags are set to the same value on each bind, replacing any flags the view
		// had, so recycled cells look alike.
		hotviewholder.oldPriceView.getPaint().setFlags(16);
		return view;
	}

}
