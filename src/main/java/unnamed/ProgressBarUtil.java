/*
 * Adds a centered, initially hidden progress bar on top of the activity's content frame and
 * returns it so the caller can show it and later hide or remove it. A non-null drawable replaces
 * the indeterminate graphic. Each call adds another bar to the same root.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressBarUtil {

    public static ProgressBar showProgressBar(Activity activity,
                                              Drawable drawable) {
        FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(params);
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(drawable);
        }
        rootView.addView(progressBar);
        return progressBar;
    }
}
