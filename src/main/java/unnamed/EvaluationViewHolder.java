/*
 * Caches the avatar, name, comment and time views of one product review row for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class EvaluationViewHolder {
	
	EvaluationViewHolder(ProductEvaluationAdapter adapter) {
		this.adapter = adapter;
	}
	
	final ProductEvaluationAdapter adapter;
	ImageView image;
	TextView name;
	TextView comment;
	TextView time;
}
