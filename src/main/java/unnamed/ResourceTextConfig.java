/*
 * Supplies UIConfig's user-facing texts for HTTP and network failures and for the retry prompt.
 * Each message is read from the app's string resources through the held Context at the moment it
 * is requested, so it resolves against the current configuration rather than being fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

import com.zalritor.app.UIConfig;
import com.mmall.R;

final class ResourceTextConfig implements UIConfig.TextConfig {

    /**
     * Context used for every lookup; it is held for as long as this config object lives.
     */
    private final Context context;

    ResourceTextConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getHttpStatusCodeError() {
        return context.getString(R.string.ui_config_HttpStatusCodeError);
    }

    @Override
    public String getNotNetwork() {
        return context.getString(R.string.ui_config_HttpNotNetwork);
    }

    @Override
    public String getFileNotFound() {
        return context.getString(R.string.ui_config_HttpFileNotFound);
    }

    @Override
    public String getConnectTimeout() {
        return context.getString(R.string.ui_config_HttpConnectTimeout);
    }

    @Override
    public String getConnectFailed() {
        return context.getString(R.string.ui_config_HttpConnectFailed);
    }

    @Override
    public String getOtherError() {
        return context.getString(R.string.ui_config_HttpOtherError);
    }

    @Override
    public String getClickRetry() {
        return context.getString(R.string.ui_config_ClickRetry);
    }
}
