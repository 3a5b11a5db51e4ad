/*
 * Renders the products of one sales order as read-only list rows with picture, name, up to three
 * non-empty attributes, a receiving-country line, price and count. getView reuses the holder from
 * a recycled row and removes empty attribute strings. It then places the country text in the first
 * view after the remaining attributes, using the one address shared by every row.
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
import com.mmall.http.bean.SalesOrderDetailsBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class SalesOrderDetailsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and read the country label strings.
     */
    private Activity activity;
    private SalesOrderDetailsBeen.Prodesc[] products;
    /**
     * Shared by all rows; only rececoun is read.
     */
    private SalesOrderDetailsBeen.Addrdesc address;

    public SalesOrderDetailsAdapter(Activity activity, SalesOrderDetailsBeen.Prodesc[] products, SalesOrderDetailsBeen.Addrdesc address) {
        this.activity = activity;
        this.products = products;
        this.address = address;
    }

    @Override
    public final int getCount() {
        return products.length;
    }

    @Override
    public final Object getItem(int position) {
        // Always null; callers must read products directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Always 0, so item ids can't tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderViewHolder holder;
        String[] attr;
        // Views are looked up only for a new row. A recycled one supplies them through its tag, so
        // every text below must be rewritten.
        if (convertView == null) {
            holder = new SalesOrderViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.secondlistviewitem, null);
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
            holder = (SalesOrderViewHolder) convertView.getTag();
        }
        attr = products[position].attr;
        List attr_l = GJson.toList(attr);

        // Walking from the end lets removals happen without adjusting the index, since only
        // already-checked elements shift. For ["", "M", ""], index 2 and then index 0 are removed,
        // leaving ["M"].
        for (int i = attr_l.size() - 1; i >= 0; i--) {

            if ("".equals(attr_l.get(i))) {
                attr_l.remove(i);
            }
        }

        // Counts only the remaining non-empty attributes, and that count picks the branch below.
        int length = attr_l.size();

        // Cleared because a recycled row may still show attributes of a product with more entries.
        holder.attr1View.setText("");
        holder.attr2View.setText("");
        holder.attr3View.setText("");
        holder.attr4View.setText("");
        // With no attributes, the country label plus rececoun, or plus the have_not text when
        // rececoun is empty, takes attr1View.
        if (length == 0) {
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(products[position].pmprice);
        } else if (length == 1) {

            // Reads straight from the filtered list with String.valueOf, so no array copy of it is
            // needed.
            holder.attr1View.setText(String.valueOf(attr_l.get(0)));
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(products[position].pmprice);

        } else if (length == 2) {

            holder.attr1View.setText(String.valueOf(attr_l.get(0)));
            holder.attr2View.setText(String.valueOf(attr_l.get(1)));
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(products[position].pmprice);
        } else {

            // Covers three or more attributes. The first three fill attr1View to attr3View, any
            // further ones are not shown, and the country moves to attr4View.
            holder.attr1View.setText(String.valueOf(attr_l.get(0)));
            holder.attr2View.setText(String.valueOf(attr_l.get(1)));
            holder.attr3View.setText(String.valueOf(attr_l.get(2)));
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(products[position].pmprice);
        }

        // Requested on every bind, so a recycled image view is pointed at this product's img.
        ImageLoader.getInstance().displayImage(products[position].img, holder.image);

        holder.productName.setText(products[position].pname);
        holder.countryView.setText(products[position].count);
        return convertView;
    }
}
