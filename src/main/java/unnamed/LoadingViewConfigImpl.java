/*
 * Supplies the loading indicator's view by inflating the common_loading layout; the image and text
 * views it finds are kept, so the later getters return parts of the most recently created view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritor.task.LoadingViewConfig;
import com.mmall.R;

final class LoadingViewConfigImpl implements LoadingViewConfig.ViewConfig
{

    private ImageView imageView = null;

    private TextView  textView  = null;

    private final Context context;

    LoadingViewConfigImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public final View createView()
    {
        // Each call inflates a fresh view with no parent and replaces both cached children; before
        // the first call both getters return null.
        View result = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (inflater != null)
        {
            View view = inflater.inflate(R.layout.common_loading, null);

            if (view != null)
            {
                imageView = (ImageView) view.findViewById(R.id.common_loading_imageView);

                textView = (TextView) view.findViewById(R.id.common_loading_textView);

                result = view;
            }
        }
        return result;
    }

    @Override
    public final View getImageView()
    {
        return imageView;
    }

    @Override
    public final TextView getTextView()
    {
        return textView;
    }

    /**
     * All three state drawables are null, so no success, failure or warning image is supplied.
     */
    @Override
    public final Drawable getSuccessedImage()
    {
        return null;
    }

    @Override
    public final Drawable getFailedImage()
    {
        return null;
    }

    @Override
    public final Drawable getWarningImage()
    {
        return null;
    }

}
