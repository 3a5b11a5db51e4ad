/*
 * Holds one grid cell's image, name, price and original-price views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder2 {
    ImageView image;
    TextView nameView;
    TextView priceView;
    TextView originalPriceView;
}
