/*
 * Binds HomePageBean.Data.Isrecomm items into home_gridview_item grid cells with an image, a name
 * and two prices. The list is kept as passed. getView reuses a recycled cell through the
 * RecommendViewHolder in its tag, or inflates one and caches its four views, then binds the item
 * at the position, casting it to Isrecomm.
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

public final class RecommendGridAdapter extends BaseAdapter
{

	private static final String TAG = HotGridAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public RecommendGridAdapter(Context context1, List list)
	{
		context = context1;
		inflater = LayoutInflater.from(context1);
		items = list;
	}

	@Override
	public final int getCount()
	{
		// A null list makes this throw, since size is called without a check.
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
		// The position serves as the id; the adapter keeps no per-item ids.
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		RecommendViewHolder recommendviewholder;
		if (view == null)
		{
			view = inflater.inflate(R.layout.home_gridview_item, viewgroup, false);
			recommendviewholder = new RecommendViewHolder(this, (byte)0);
			recommendviewholder.imageView = (ImageView)view.findViewById(R.id.ige_view1);
			recommendviewholder.nameView = (TextView)view.findViewById(R.id.product_name1);
			recommendviewholder.priceView = (TextView)view.findViewById(R.id.ppprice_txt1);
			recommendviewholder.oldPriceView = (TextView)view.findViewById(R.id.pmprice_txt2);
			view.setTag(recommendviewholder);
		} else
		{
			recommendviewholder = (RecommendViewHolder)view.getTag();
		}
		// Each bind reloads the image through the shared ImageLoader instance, so a recycled cell
		// gets the new item's image.
		ImageLoader.getInstance().displayImage(((HomePageBean.Data.Isrecomm)items.get(i)).getAimg(), recommendviewholder.imageView);
		recommendviewholder.nameView.setText(((HomePageBean.Data.Isrecomm)items.get(i)).getPname());
		recommendviewholder.priceView.setText(((HomePageBean.Data.Isrecomm)items.get(i)).getPmprice());
		recommendviewholder.oldPriceView.setText(((HomePageBean.Data.Isrecomm)items.get(i)).getPpprice());
		// The flags are reset on each bind, replacing the view's other paint flags.
		recommendviewholder.oldPriceView.getPaint().setFlags(16);
		return view;
	}

}
