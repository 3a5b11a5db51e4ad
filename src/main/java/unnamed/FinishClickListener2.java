/*
 * Closes the AllOrdersPingJiaActivity passed to the constructor whenever the view this listener is
 * set on is clicked.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.AllOrdersPingJiaActivity;

public final class FinishClickListener2 implements View.OnClickListener {

    final AllOrdersPingJiaActivity activity;

    public FinishClickListener2(AllOrdersPingJiaActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
