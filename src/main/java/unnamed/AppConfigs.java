/*
 * Installs the app's loading-view, toast and text configurations into their static holders; call
 * it once at startup, before any toast or loading view is shown.
 */
package unnamed;

import android.content.Context;

import com.zalritor.app.UIConfig;
import com.zalritor.task.LoadingViewConfig;

public class AppConfigs
{

    private static final String TAG = AppConfigs.class.getSimpleName();

    public static void initConfig(Context context)
    {
        // LoadingViewConfig
        LoadingViewConfig.setViewConfig(new LoadingViewConfigImpl(context));

        // ToastConfigHolder
        ToastConfigHolder.setConfig(new ToastViewConfigImpl(context));

        // UIConfig
        UIConfig.setTextConfig(new ResourceTextConfig(context));
    }

}
