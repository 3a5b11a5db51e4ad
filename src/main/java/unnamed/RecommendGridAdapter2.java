/*
 * Feeds a grid with recommended products. The adapter keeps its own list, filled at construction
 * and extended by addItems, and getView inflates or reuses a cell and binds the item at that
 * position. Each item is cast to RecommendMoreBean.Data.infoArray, so the list must hold only that
 * type. Each cell keeps its views in a RecommendViewHolder2 stored as the view tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.http.bean.RecommendMoreBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendGridAdapter2 extends BaseAdapter {

    private static final String TAG = RecommendGridAdapter2.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * The adapter's own list: callers' lists are copied in, never kept, and the field is never
     * reassigned, so it is never null.
     */
    private List items = new ArrayList();

    public RecommendGridAdapter2(Context context, List items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }

    }

    /**
     * Appends after the existing items and ignores null; the grid only shows the additions after
     * notifyDataSetChanged.
     */
    public final void addItems(List items) {
        if (items != null) {
            this.items.addAll(items);
        }

    }

    /**
     * Returns the live internal list, so changes made through it change what the grid shows.
     */
    public final List getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder2 holder;
        // A null convertView means no recycled cell, so one is inflated and gets its holder;
        // otherwise the holder tagged here earlier is reused.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.goods_category_gridview_item, parent, false);
            holder = new RecommendViewHolder2();
            holder.image = (ImageView) convertView.findViewById(R.id.ige_view1);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_name1);
            holder.priceView = (TextView) convertView.findViewById(R.id.ppprice_txt1);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.pmprice_txt2);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder2) convertView.getTag();
        }

        holder.nameView.setText(((RecommendMoreBean.Data.infoArray) items.get(position)).getPname());
        ImageLoader.getInstance().displayImage(((RecommendMoreBean.Data.infoArray) items.get(position)).getImages(), holder.image);
        holder.priceView.setText(((RecommendMoreBean.Data.infoArray) items.get(position)).getPmprice());
        holder.originalPriceView.setText(((RecommendMoreBean.Data.infoArray) items.get(position)).getPpprice());
        // Strikes through the original price; this runs on every bind, recycled cells included.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

}
