/*
 * Grid adapter that binds a list of HomePageBean.Data.Isdiscount items into home_gridview_item
 * cells, showing an image, a name and two prices. It keeps the caller's list and an inflater.
 * getView inflates a cell once, caches its four views in a DiscountViewHolder stored as the view's
 * tag, and then rebinds from the item at the position on each call.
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

public final class DiscountGridAdapter extends BaseAdapter
{

	private static final String TAG = HotGridAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public DiscountGridAdapter(Context context1, List list)
	{
		context = context1;
		inflater = LayoutInflater.from(context1);
		items = list;
	}

	@Override
	public final int getCount()
	{
		// Reads the list size on every call, so a null list fails here.
		return items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// The id is just the position, so ids shift when items are inserted or removed.
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		DiscountViewHolder discountviewholder;
		// A null convertView means there is no cell to recycle; otherwise its tag must be a
		// DiscountViewHolder, or the cast fails.
		if (view == null)
		{
			view = inflater.inflate(R.layout.home_gridview_item, viewgroup, false);
			discountviewholder = new DiscountViewHolder(this, (byte)0);
			discountviewholder.imageView = (ImageView)view.findViewById(R.id.ige_view1);
			discountviewholder.nameView = (TextView)view.findViewById(R.id.product_name1);
			discountviewholder.priceView = (TextView)view.findViewById(R.id.ppprice_txt1);
			discountviewholder.oldPriceView = (TextView)view.findViewById(R.id.pmprice_txt2);
			view.setTag(discountviewholder);
		} else
		{
			discountviewholder = (DiscountViewHolder)view.getTag();
		}
		ImageLoader.getInstance().displayImage(((HomePageBean.Data.Isdiscount)items.get(i)).getAimg(), discountviewholder.imageView);
		discountviewholder.nameView.setText(((HomePageBean.Data.Isdiscount)items.get(i)).getPname());
		discountviewholder.priceView.setText(((HomePageBean.Data.Isdiscount)items.get(i)).getPmprice());
		discountviewholder.oldPriceView.setText(((HomePageBean.Data.Isdiscount)items.get(i)).getPpprice());
		discountviewholder.oldPriceView.getPaint().setFlags(16);
		return view;
	}

}
