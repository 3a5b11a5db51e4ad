/*
 * Supplies the toast view, its image and text parts, and one drawable per message kind for
 * CustomToast.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ToastConfig
{

    View getCustomView();

    ImageView getImageView();

    TextView getTextView();

    Drawable getSuccessedImage();

    Drawable getErrorImage();

    Drawable getWarningImage();

}
