/*
 * Shows toasts styled by the ToastConfig held in ToastConfigHolder. The public show methods pick a
 * drawable from the config and pass it to showCustom, and the Res variants first resolve a string
 * resource. showCustom starts from a toast copied from the platform default. If a config is
 * present, it swaps in the config's view, centres it and fills its text and image views; without a
 * config the default toast text is used.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义Toast，ToastConfig需要在应用入口进行设置：ToastConfigHolder.setConfig(yourToastConfig)
 *
 */
public class CustomToast extends Toast
{

    private static final String TAG = CustomToast.class.getSimpleName();
    private Context context = null;

    /**
     * Construct an empty Toast object. You must call {@link #setView} before
     * you can call {@link #show}.
     *
     * @param context The context to use. Usually your
     * {@link android.app.Application} or {@link android.app.Activity} object.
     */
    private CustomToast(Context context)
    {
        super(context);
        if(context == null)
        {
            throw new NullPointerException("context == null");
        }
        this.context = context;
    }

    private static void showCustom(Context context, Drawable image, String resId)
    {

        ToastConfig config = ToastConfigHolder.getConfig();
        // createToast returns null for a null context, so every show path needs a non-null
        // context.
        CustomToast toast = createToast(context, resId);

        if(config == null)
        {
            Log.w(TAG, "没有设置配置，则采用默认");
            toast.setText(resId);
        }
        else
        {
            if(config.getCustomView() != null)
            {
                // getCustomView is called again here; with ToastViewConfigImpl each call inflates
                // a new view and repoints getTextView and getImageView at it, so this view must be
                // fetched before those getters below.
                toast.setView(config.getCustomView());
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            if(config.getTextView() != null)
            {
                config.getTextView().setText(resId);
            }
            if(image != null)
            {
                // A null image leaves the layout's image view as it was inflated.
                config.getImageView().setImageDrawable(image);
            }
        }
        toast.show();
    }

    public static void showToast(Context context, String resId)
    {

        ToastConfig config = ToastConfigHolder.getConfig();
        if(config == null)
        {
            showCustom(context, null, resId);
        }
        else
        {
            // showToast pairs its message with the config's successed image, showSuccess with the
            // warning image and showError with the error image.
            showCustom(context, config.getSuccessedImage(), resId);
        }
    }

    public static void showToastRes(Context context, int resId)
    {

        // Resolves the string resource first, which requires a non-null context.
        String translated = context.getString(resId);
        showToast(context, translated);
    }

    public static void showSuccess(Context context, String resId)
    {

        ToastConfig config = ToastConfigHolder.getConfig();
        if(config == null)
        {
            showCustom(context, null, resId);
        }
        else
        {
            showCustom(context, config.getWarningImage(), resId);
        }
    }

    public static void showSuccessRes(Context context, int resId)
    {

        String translated = context.getString(resId);
        showSuccess(context, translated);
    }

    public static void showError(Context context, String resId)
    {

        ToastConfig config = ToastConfigHolder.getConfig();
        if(config == null)
        {
            showCustom(context, null, resId);
        }
        else
        {
            showCustom(context, config.getErrorImage(), resId);
        }
    }

    public static void showErrorRes(Context context, int resId)
    {

        String translated = context.getString(resId);
        showError(context, translated);
    }

    /**
     * Bypasses ToastConfig entirely: it shows the platform-styled toast with the resource text and
     * prints, rather than throws, on a null context.
     */
    public static void showWarningRes(Context context, int resId)
    {
        if(context == null)
        {
            new NullPointerException("context == null").printStackTrace();
        }
        else
        {
            CustomToast toastObj = null;

            if(context == null)
            {
                new NullPointerException("context == null").printStackTrace();
            }
            else
            {
                toastObj = CustomToast.createToast(context, context.getResources().getString(resId));
            }

            // setText(int) reads the same string resource again into the toast's default message
            // view.
            toastObj.setText(resId);
            toastObj.show();
        }
    }

    private static CustomToast createToast(Context context, String resId)
    {
        CustomToast customToast = null;

        // A null context yields a null toast after printing the stack trace instead of throwing.
        if(context == null)
        {
            new NullPointerException("context == null").printStackTrace();
        }
        else
        {
            // A throwaway platform toast supplies the default duration, position, margins and
            // message view that the custom toast copies.
            Toast tmpToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);

            customToast = new CustomToast(context);
            customToast.setDuration(tmpToast.getDuration());
            customToast.setGravity(tmpToast.getGravity(), tmpToast.getXOffset(), tmpToast.getYOffset());
            customToast.setMargin(tmpToast.getHorizontalMargin(), tmpToast.getVerticalMargin());
            customToast.setView(tmpToast.getView());
            customToast.setText(resId);
        }
        return customToast;
    }
}
