/*
 * Fills a list with the products of one order for its evaluation screen. Each row shows the image,
 * name, count and price, up to three non-empty attributes followed by a country line, a state
 * label and a submit control. getView recycles rows through a holder stored in the view tag. It
 * reads expandedPosition, which toggleExpanded changes before asking the list to redraw.
 * submitEvaluation posts a comment for this order's buyId with the session token and saved locale,
 * or shows a message when there is no network.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersEvaluationMessageBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 这是第二级别的ListView的Adapter
 *
 */
public final class EvaluationAdapter extends BaseAdapter {
    /**
     * getCount returns this array's length, so it must be non-null for the list to show.
     */
    AllOrdersEvaluationMessageBeen.Prodesc[] products;
    Activity activity;
    /**
     * Shared by every row: its rececoun supplies the country text appended after each row's
     * attributes.
     */
    private AllOrdersEvaluationMessageBeen.Addrdesc address;
    /**
     * Sent as "buyid" with every submission from this adapter.
     */
    private String buyId;
    private String tag = "OrdersSecondListViewAdapter2";
    String sourceKey;

    public EvaluationAdapter(Activity activity, AllOrdersEvaluationMessageBeen.Prodesc[] products, String buyId, String sourceKey, AllOrdersEvaluationMessageBeen.Addrdesc address) {

        this.activity = activity;
        this.products = products;
        this.buyId = buyId;
        this.sourceKey = sourceKey;
        this.address = address;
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
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final EvaluationViewHolder2 holder;
        String[] attr = null;

        // Views are looked up only when a row is first inflated. A recycled row reuses the holder
        // from its tag, so every view below must be set again on each call or it keeps another
        // row's values.
        if (convertView == null) {
            holder = new EvaluationViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.secondlistviewitem2, null);
            holder.image = (ImageView) convertView.findViewById(R.id.secondlistviewitem_imageview);
            holder.productName = (TextView) convertView.findViewById(R.id.productname);
            holder.attr1View = (TextView) convertView.findViewById(R.id.style1);
            holder.attr2View = (TextView) convertView.findViewById(R.id.style2);
            holder.attr3View = (TextView) convertView.findViewById(R.id.style3);
            holder.attr4View = (TextView) convertView.findViewById(R.id.style4);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
            holder.commentEdit = (EditText) convertView.findViewById(R.id.pingjia_content);
            holder.evaluationContainer = (LinearLayout) convertView.findViewById(R.id.evaluation_content_linear);
            holder.submitView = (TextView) convertView.findViewById(R.id.submit_evaluation);
            holder.stateView = (TextView) convertView.findViewById(R.id.evaluation_state);
            holder.countryView = (TextView) convertView.findViewById(R.id.all_order_country);
            convertView.setTag(holder);

        } else {
            holder = (EvaluationViewHolder2) convertView.getTag();
        }

        attr = this.products[position].attr;
        final String type = this.products[position].type;

        Log.i(tag, "tyep = " + type);
        // A null type throws here. "0" rows get the ping_jia label and may expand; "1" rows get
        // the yi_ping_jia label and are always collapsed.
        if (type.equals("0")) {
            holder.stateView.setText(this.activity.getResources().getString(R.string.ping_jia));
            if (holder.evaluationContainer.getVisibility() == View.VISIBLE) {
                holder.evaluationContainer.setVisibility(View.GONE);
            }

            // Only the row whose position equals expandedPosition opens. For example, with
            // expandedPosition 2, row 2 shows its comment area and every other "0" row hides it;
            // -1 opens none.
            if (position == expandedPosition) {
                holder.evaluationContainer.setVisibility(View.VISIBLE);
            } else {
                holder.evaluationContainer.setVisibility(View.GONE);
            }

        } else if (type.equals("1")) {
            holder.stateView.setText(this.activity.getResources().getString(R.string.yi_ping_jia));
            if (holder.evaluationContainer.getVisibility() == View.VISIBLE) {
                holder.evaluationContainer.setVisibility(View.GONE);
            }
        }
        // A new listener is built on every bind so the position it holds matches the row now
        // shown, not the row this view was first created for.
        holder.stateView.setOnClickListener(new ToggleClickListener(this, position));

        List attr_l = GJson.toList(this.products[position].attr);

        // Empty strings are dropped in place. s is stepped back after a removal so the element
        // that shifts into that index is checked too: for ["a","","b"], removing index 1 sets s to
        // 0, the loop raises it to 1 and then checks "b".
        for (int s = 0; s < attr_l.size(); s++) {

            if ("".equals(attr_l.get(s))) {
                attr_l.remove(s--);
            }
        }
        attr = (String[]) attr_l.toArray(new String[0]);
        int length = attr_l.size();
        // Cleared first because a recycled row may still hold attributes from a longer list.
        holder.attr1View.setText("");
        holder.attr2View.setText("");
        holder.attr3View.setText("");
        holder.attr4View.setText("");
        // The country line goes in the first slot after the attributes: with 2 attributes it lands
        // in attr3View. With four or more attributes no branch runs, so the slots stay empty and
        // the price is not set in this call.
        if (length == 0) {
            // An empty or null rececoun shows the have_not text after the country label.
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr1View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }

            holder.priceView
                    .setText(this.products[position].pmprice);
        } else if (length == 1) {
            holder.attr1View.setText(attr[0]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr2View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(this.products[position].pmprice);
        } else if (length == 2) {
            holder.attr1View.setText(attr[0]);
            holder.attr2View.setText(attr[1]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr3View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(this.products[position].pmprice);
        } else if (length == 3) {
            holder.attr1View.setText(attr[0]);
            holder.attr2View.setText(attr[1]);
            holder.attr3View.setText(attr[2]);
            if (TextUtils.isEmpty(address.rececoun)) {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + this.activity.getResources().getString(R.string.have_not));
            } else {
                holder.attr4View.setText(this.activity.getResources().getString(R.string.all_order_country) + address.rececoun);
            }
            holder.priceView
                    .setText(this.products[position].pmprice);
        }
        ImageLoader.getInstance().displayImage(this.products[position].img, holder.image);
        holder.productName.setText(this.products[position].pname);
        holder.countryView.setText(this.products[position].count);

        // The holder is passed along so the listener can read this row's views, such as the
        // comment text, when it is clicked.
        holder.submitView.setOnClickListener(new SubmitClickListener(this, position, holder));

        return convertView;
    }

    /**
     * 提交用户评价的数据
     */
    protected final void submitEvaluation(String allpid, String content, final int position) {
        RequestParams params = new RequestParams();
        // The token is read at submit time, so it reflects the session current when the user
        // submits.
        params.put("token", UserSession2.getToken());
        params.put("buyid", this.buyId);
        params.put("content", content);
        params.put("allpid", allpid);
        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        // Falls back to "zh-CN" when no Key_Locale preference is saved.
        params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

        // The request is only sent when a network is available. Otherwise it is dropped and a
        // message is shown, so nothing is retried later.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            HttpClientUtil.post("https://testing.store.example/api/comment.html", params, new EvaluationResponseHandler(this, position));

        } else {
            CustomToast.showSuccess(this.activity, this.activity.getResources().getString(R.string.no_network));
        }

    }

    /**
     * Index of the single expanded row, or -1 when none is open. It lives only in this adapter, so
     * it resets when a new adapter is made.
     */
    private int expandedPosition = -1;

    /**
     * Tapping the open row again closes it, and tapping another row moves the expansion there:
     * from 2, toggleExpanded(2) gives -1 and toggleExpanded(5) gives 5. notifyDataSetChanged makes
     * getView rebind the rows with the new value.
     */
    protected final void toggleExpanded(int position) {
        if (position != expandedPosition) {
            expandedPosition = position;
        } else {
            expandedPosition = -1;
        }
        notifyDataSetChanged();
    }
}
