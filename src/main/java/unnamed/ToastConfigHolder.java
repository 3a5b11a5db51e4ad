/*
 * Static slot for the ToastConfig; while it is null, CustomToast falls back to plain toasts.
 */
package unnamed;

public final class ToastConfigHolder {

    private static ToastConfig config = null;

    public static ToastConfig getConfig()
    {
        return config;
    }

    public static void setConfig(ToastConfig newConfig)
    {
        config = newConfig;
    }

}
