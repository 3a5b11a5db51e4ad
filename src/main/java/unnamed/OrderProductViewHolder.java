/*
 * Plain field holder for one product row's views: one ImageView and seven TextViews.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderProductViewHolder {

    ImageView image;
    TextView productName;
    TextView attr1View;
    TextView attr2View;
    TextView attr3View;
    TextView attr4View;
    TextView priceView;
    TextView countryView;
}
