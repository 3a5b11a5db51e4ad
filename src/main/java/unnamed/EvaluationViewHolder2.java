/*
 * Plain field holder for one row's views: an ImageView, nine TextViews, a comment EditText and a
 * LinearLayout, set and read by package code.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class EvaluationViewHolder2 {
    ImageView image;
    TextView productName;
    TextView attr1View;
    TextView attr2View;
    TextView attr3View;
    TextView attr4View;
    TextView priceView;
    EditText commentEdit;
    LinearLayout evaluationContainer;
    TextView submitView;
    TextView stateView;
    TextView countryView;
}
