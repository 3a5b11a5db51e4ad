/*
 * Shows product reviews, one row per element. Each row has the reviewer's avatar loaded from a
 * URL, their email as the name, the comment text and its date. Rows are recycled through a holder
 * kept in the view tag, and getItem returns the review element itself.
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
import com.mmall.http.bean.ProductEvaluationBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductEvaluationAdapter extends BaseAdapter {
	private static final String TAG = ProductEvaluationAdapter.class
			.getSimpleName();
	private List<ProductEvaluationBean.Data.InfoArray> items;
	private LayoutInflater inflater;
	private Context context;

	public ProductEvaluationAdapter(Context context,
			List<ProductEvaluationBean.Data.InfoArray> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		EvaluationViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the row the list's layout
			// params without attaching it, which the list does itself.
			convertView = inflater.inflate(
					R.layout.baby_product_evaluation_time, parent, false);
			holder = new EvaluationViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.productEvaluation_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.product_pname);
			holder.comment = (TextView) convertView
					.findViewById(R.id.product_comments);
			holder.time = (TextView) convertView
					.findViewById(R.id.product_time);
			convertView.setTag(holder);
		} else {
			holder = (EvaluationViewHolder) convertView.getTag();
		}

		// Each bind requests the avatar again, so a recycled row's image is replaced by this
		// review's.
		ImageLoader.getInstance().displayImage(this.items.get(position).getHeadimg(),
				holder.image);

		holder.name.setText(this.items.get(position).getMemail());
		holder.comment.setText(this.items.get(position).getComment());

		// The date text is shown as supplied, with no formatting.
		holder.time.setText(this.items.get(position).getMdate());
		return convertView;
	}
}
