/*
 * Shows the products of one order as list rows. For each product it turns the attribute array into
 * a list, drops empty strings, and fills up to three attribute slots in order. It puts the order's
 * receiving country in the next free slot, with a "none" text when the country is empty. Price,
 * image, name and count come straight from the product, and every row shares the one address
 * object.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.OrderDetailsBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class OrderGoodsAdapter
		extends BaseAdapter {
	/**
	 * The activity is used both for inflation and for reading string resources.
	 */
	private Activity context;
	private OrderDetailsBeen.Prodesc[] products;
	private OrderDetailsBeen.Addrdesc address;

	public OrderGoodsAdapter(Activity activity, OrderDetailsBeen.Prodesc[] prodesc, OrderDetailsBeen.Addrdesc addrdesc) {
		context = activity;
		products = prodesc;
		address = addrdesc;
	}

	@Override
	public final int getCount() {
		return products.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderGoodsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.secondlistviewitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.secondlistviewitem_imageview);
			holder.productName = ((TextView) convertView.findViewById(R.id.productname));
			holder.style1 = ((TextView) convertView.findViewById(R.id.style1));
			holder.style2 = ((TextView) convertView.findViewById(R.id.style2));
			holder.style3 = ((TextView) convertView.findViewById(R.id.style3));
			holder.style4 = ((TextView) convertView.findViewById(R.id.style4));
			holder.price = ((TextView) convertView.findViewById(R.id.product_price));
			holder.country = ((TextView) convertView.findViewById(R.id.all_order_country));
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) convertView.getTag();
		}

		String attrs[] = products[position].attr;
		final List attrList = GJson.a(attrs);
		if (attrList.size() > 0) {
			for (int j = 0; j < attrList.size(); j++) {
				// After a removal, stepping j back re-checks the element that slid into index j.
				// For example, ["", "", "red"] loses index 0 twice and ends as ["red"]. Only exact
				// empty strings are dropped; nulls stay.
				if ("".equals(attrList.get(j))) {
					attrList.remove(j);
					j--;
				}
			}
		}
		// Every slot is cleared first because a recycled row may still show text from a product
		// with more attributes.
		holder.style1.setText("");
		holder.style2.setText("");
		holder.style3.setText("");
		holder.style4.setText("");
		holder.price.setText("");
		// The filtered count picks the layout: n attributes fill style1 to style n, and the
		// country goes in style n+1, so two attributes put it in style3. With four or more, no
		// case matches and the row keeps only the cleared slots and an empty price.
		switch (attrList.size()) {

			case 0:
				// TextUtils.isEmpty treats null and "" alike; both show the country label followed
				// by the "have not" text.
				if (TextUtils.isEmpty(address.rececoun)) {
					holder.style1.setText(context.getResources().getString(R.string.all_order_country)
							+ context.getResources().getString(R.string.have_not));
				} else {
					holder.style1
							.setText(context.getResources().getString(R.string.all_order_country) + address.rececoun);
				}
				holder.price.setText(products[position].pmprice);

				break;

			case 1:
				holder.style1.setText((String) attrList.get(0));
				if (TextUtils.isEmpty(address.rececoun)) {
					holder.style2.setText(context.getResources().getString(R.string.all_order_country)
							+ context.getResources().getString(R.string.have_not));
				} else {
					holder.style2
							.setText(context.getResources().getString(R.string.all_order_country) + address.rececoun);
				}
				holder.price.setText(products[position].pmprice);
				break;

			case 2:
				holder.style1.setText((String) attrList.get(0));
				holder.style2.setText((String) attrList.get(1));
				if (TextUtils.isEmpty(address.rececoun)) {
					holder.style3.setText(context.getResources().getString(R.string.all_order_country)
							+ context.getResources().getString(R.string.have_not));
				} else {
					holder.style3
							.setText(context.getResources().getString(R.string.all_order_country) + address.rececoun);
				}
				holder.price.setText(products[position].pmprice);
				break;
			case 3:
				holder.style1.setText((String) attrList.get(0));
				holder.style2.setText((String) attrList.get(1));
				holder.style3.setText((String) attrList.get(2));
				if (TextUtils.isEmpty(address.rececoun)) {
					holder.style4.setText(context.getResources().getString(R.string.all_order_country)
							+ context.getResources().getString(R.string.have_not));
				} else {
					holder.style4
							.setText(context.getResources().getString(R.string.all_order_country) + address.rececoun);
				}
				holder.price.setText(products[position].pmprice);
				break;
		}
		ImageLoader.getInstance().displayImage(products[position].img, holder.image);

		holder.productName.setText(products[position].pname);

		// The product count goes into the view named country, which the holder marks as the item
		// count.
		holder.country.setText(products[position].count);

		return convertView;
	}

}
