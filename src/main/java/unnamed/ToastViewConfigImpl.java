/*
 * ToastConfig backed by the common_toast layout and three drawables. Each getCustomView call
 * inflates a fresh view and repoints the image and text fields at its children. The getters
 * therefore refer to the latest inflation and return null before the first one.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;

final class ToastViewConfigImpl implements ToastConfig
{

    private final Context context;

    private ImageView     imageView = null;

    private TextView      textView  = null;

    ToastViewConfigImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public final View getCustomView()
    {
        View result = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (inflater != null)
        {
            View view = inflater.inflate(R.layout.common_toast, null);

            if (view != null)
            {
                imageView = (ImageView) view.findViewById(R.id.common_toast_imageView);

                textView = (TextView) view.findViewById(R.id.common_toast_textView);

                // A failed inflation leaves the previous children in the fields.
                result = view;
            }
        }
        return result;
    }

    @Override
    public final ImageView getImageView()
    {
        return imageView;
    }

    @Override
    public final TextView getTextView()
    {
        return textView;
    }

    @Override
    public final Drawable getSuccessedImage()
    {
        // Each call loads the drawable from resources without caching it here.
        return context.getResources().getDrawable(R.drawable.common_toast_successed);
    }

    @Override
    public final Drawable getErrorImage()
    {
        return context.getResources().getDrawable(R.drawable.common_toast_error);
    }

    @Override
    public final Drawable getWarningImage()
    {
        return context.getResources().getDrawable(R.drawable.common_toast_warning);
    }

}
