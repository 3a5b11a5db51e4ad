/*
 * Adapter for refund orders, each an AllOrdersBeen.InfoArray. getView inflates a tuikuan_item row
 * only when no recycled view is given and caches its views in a RefundViewHolder through the view
 * tag. It then fills the logo, shop name, total and status label. Finally it gives the row's
 * nested product ListView its own OrderProductAdapter, built from the order's products and
 * address.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.AllOrdersBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RefundAdapter extends BaseAdapter {
	
	private static final String TAG = RefundAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	private List data;

	private String buyPrice;
	private String buyNo;
	public RefundAdapter(Activity activity , List data) {
		super();
		this.activity = activity;
		this.data = data;
		// "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name, giving the inflater used
		// for every new row.
		inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
	}
	
	public final List getItems() { 
	    return this.data;
	}
	/**
	 * Appends to the list passed to the constructor, and a null argument is ignored; the caller
	 * still has to call notifyDataSetChanged before the new rows appear.
	 */
	public final void addItems(List items) {
	    if (items == null) {
	      return;
	    }
	    this.data.addAll(items);
	}
	
	/**
     * 项目数量
     */
	public int getCount() {
		return  data.size();
	}
	
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * 项在列表中的位置/索引
	 */
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when earlier items are removed.
		return position;

	}

	/**
	 * 创建视图
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		RefundViewHolder   holder = null;
		if (convertView == null) {
			holder = new RefundViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.tuikuan_item, null);
			holder.productList = (ListView) convertView.findViewById(R.id.tuikuan_lisview);
			holder.shopLogo = (RoundImageView)convertView.findViewById(R.id.tuikuan_shop_photo);
			holder.shopName = (TextView) convertView.findViewById(R.id.tuikuan_shop_name);
			holder.total = (TextView) convertView.findViewById(R.id.tuikuan_item_heji);
			holder.status =  (TextView) convertView.findViewById(R.id.tuikuan_status);
			convertView.setTag(holder);

		} else {
			holder = (RefundViewHolder) convertView.getTag();
		}
		// buyNo and buyPrice are overwritten on every getView call, so they hold the values of
		// whichever row was bound last.
		buyNo = ((AllOrdersBeen.InfoArray)this.data.get(position)).buyno;
		buyPrice = ((AllOrdersBeen.InfoArray)this.data.get(position)).buyprice;
		
		
		//不允许listView中产品ListView 获得焦点
		holder.productList.setFocusable(false);
		holder.productList.setClickable(false);
		
		String status = ((AllOrdersBeen.InfoArray)data.get(position)).order_status;
		// Status "6" shows the refund-in-progress text and "7" the finished text. Any other status
		// sets nothing, so a recycled row keeps the label of its previous order.
		if (status.equals ("6")) {
			holder.status.setText(activity.getResources().getString(R.string.tuikuan_zhong));
		}
		else if (status.equals ("7")) {
			holder.status.setText(activity.getResources().getString(R.string.tuikuan_over));
		}
		
		
		ImageLoader.getInstance().displayImage(
				((AllOrdersBeen.InfoArray)this.data.get(position)).logo, holder.shopLogo);
		holder.shopName.setText(((AllOrdersBeen.InfoArray)this.data.get(position)).domain);
		holder.total.setText(((AllOrdersBeen.InfoArray)this.data.get(position)).buyprice);
		AllOrdersBeen.Products[] productArray= ((AllOrdersBeen.InfoArray)this.data.get(position)).products;
		
		AllOrdersBeen.Addrdesc  addr=  ((AllOrdersBeen.InfoArray)data.get(position)).addrdesc ;
      
		// A new product adapter is built on every bind, so nothing from a recycled row's product
		// list carries over.
		final OrderProductAdapter  productAdapter = new OrderProductAdapter( activity,productArray,addr);
		holder.productList.setAdapter(productAdapter);

		return convertView;
	}

	
}
