/*
 * Renders the products of one order as read-only list rows showing picture, name, up to three
 * non-empty attributes, a receiving-country line, price and count. getView reuses the holder
 * stored in a recycled row's tag, filters each product's attribute array and fills the views in
 * place. The single address supplies the country for every row.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {

    /**
     * Needed to inflate rows and read the country label strings.
     */
    private Activity activity;
    private AllOrdersBeen.Products[] products;
    /**
     * Shared by all rows; only rececoun is read.
     */
    private AllOrdersBeen.Addrdesc address;
    private String tag = OrderProductAdapter.class.getSimpleName();

    public OrderProductAdapter(Activity activity, AllOrdersBeen.Products[] products, AllOrdersBeen.Addrdesc address) {
        this.activity = activity;
        this.products = products;
        this.address = address;
    }

    @Override
    public int getCount() {

        return products.length;
    }

    @Override
    public Object getItem(int i) {
        // Always null; callers must use products directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Always 0, so item ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        OrderProductViewHolder holder;
        String[] attr;
        // Only a new row has its views looked up. A recycled row brings them through its tag, so
        // everything below must overwrite all of its text.
        if (convertView == null) {
            holder = new OrderProductViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.secondlistviewitem, null);
            holder.image = (ImageView) convertView.findViewById(R.id.secondlistviewitem_imageview);
            holder.productName = (TextView) convertView.findViewById(R.id.productname);
            holder.attr1View = (TextView) convertView.findViewById(R.id.style1);
            holder.attr2View = (TextView) convertView.findViewById(R.id.style2);
            holder.attr3View = (TextView) convertView.findViewById(R.id.style3);
            holder.attr4View = (TextView) convertView.findViewById(R.id.style4);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
            holder.countryView = (TextView) convertView.findViewById(R.id.all_order_country);
            convertView.setTag(holder);
        } else {
            holder = (OrderProductViewHolder) convertView.getTag();
        }
        attr = products[i].attr;
        List attr_l = GJson.toList(attr);

        // Removes empty strings, stepping s back so the element shifted into the removed slot is
        // checked too. For ["", "", "M"], index 0 is removed twice and the list becomes ["M"].
        for (int s = 0; s < attr_l.size(); s++) {

            if ("".equals(attr_l.get(s))) {
                attr_l.remove(s--);
            }
        }
        attr = (String[]) attr_l.toArray(new String[0]);

        int length = attr_l.size();


        Log.w(tag, "lenght = " + length);
        // Cleared because a recycled row may keep attributes from another product with more
        // entries.
        holder.attr1View.setText("");
        holder.attr2View.setText("");
        holder.attr3View.setText("");
        holder.attr4View.setText("");
        // The country text takes the view right after the last attribute: attr1View with no
        // attributes, up to attr4View with three.
        if (length == 0) {
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView.setText(products[i].pmprice);
        } else if (length == 1) {

            holder.attr1View.setText(attr[0]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }

            holder.priceView
                    .setText(products[i].pmprice);

        } else if (length == 2) {

            holder.attr1View.setText(attr[0]);
            holder.attr2View.setText(attr[1]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView.setText(products[i].pmprice);

        } else {

            // Covers three or more attributes. Only the first three are shown and any beyond them
            // are dropped.
            holder.attr1View.setText(attr[0]);
            holder.attr2View.setText(attr[1]);
            holder.attr3View.setText(attr[2]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }

            holder.priceView.setText(products[i].pmprice);
        }

        // Each bind requests this product's img for the reused image view, so a recycled row gets
        // the current product's picture.
        ImageLoader.getInstance().displayImage(products[i].img, holder.image);
        holder.productName.setText(products[i].pname);
        holder.countryView.setText(products[i].count);
        return convertView;
    }

}
