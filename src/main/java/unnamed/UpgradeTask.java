/*
 * Runs the upgrade version check as a loading HTTP task. onPreExecute applies the Upgrade's HTTP
 * config and dialog setting, and doInBackground GETs versionUrl as a string. onPostExecute lets
 * the callback parse it, copies the latest version, message and URL into Upgrade, and asks the
 * callback to show the dialog. Both onPostExecute and onHttpFailed clear the Upgrade's checking
 * flag.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zalritor.net.http.HttpTool;
import com.zalritor.task.HttpTaskLoading;
import com.mmall.common.upgrade.Upgrade;

public final class UpgradeTask extends HttpTaskLoading
{

    final Upgrade upgrade;

    public UpgradeTask(Upgrade upgrade, FragmentActivity activity, String string)
    {
        super(activity, string);
        this.upgrade = upgrade;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        if (DEBUG)
        {
            Log.e(Upgrade.getTag(), "doInBackground()");
        }
        String reslut = null;

        if (upgrade.httpConfig != null)
        {
            if (DEBUG)
            {
                Log.e(Upgrade.getTag(), "http.setSessionId: " + upgrade.httpConfig.getHeader().getSessionId());
            }
        }
        // http and DEBUG come from HttpTaskLoading; the body string becomes the object passed to
        // onPostExecute.
        reslut = http.bytes2String(http.doGet(upgrade.versionUrl));

        if (DEBUG)
        {
            Log.e(Upgrade.getTag(), "resultVersion:" + reslut);
        }
        return reslut;
    }

    @Override
    protected final void onPostExecute(Object object)
    {
        String result = (String) object;

        if (DEBUG)
        {
            Log.e(Upgrade.getTag(), "onPostExecute():result:" + result);
        }


        // The callback runs only when the inherited HTTP tool reports Successful; otherwise the
        // method just finishes the task and clears the flag.
        if ((upgrade.callback != null) && (http.getError() == HttpTool.Error.Successful))
        {
            upgrade.callback.parseResult(result);

            upgrade.setLatestVersion(upgrade.callback.getLatestVersion());

            upgrade.setUpdateMessage(upgrade.callback.getUpdateMessage());
            upgrade.setDownloadUrl(upgrade.callback.getDownloadUrl());

            // The local version string has the form versionName.versionCode, e.g. "1.2.15", and
            // Upgrade.hasNewVersion compares it with the server value.
            boolean isNewVersion = Upgrade.hasNewVersion(upgrade.appInfo.getVersionString(), upgrade.getLatestVersion());

            upgrade.callback.showUpgradeDialog(isNewVersion, upgrade.appInfo.getVersionString(), upgrade.getLatestVersion(), upgrade.getDownloadUrl(), upgrade.getUpdateMessage());
        }
        super.onPostExecute(result);
        // The flag is cleared on every completion, successful or not.
        upgrade.setChecking(false);
    }

    @Override
    protected final void onPreExecute()
    {
        if (DEBUG)
        {
            Log.e(Upgrade.getTag(), "onPreExecute()");
        }

        // Both settings are applied to upgrade.task before super.onPreExecute runs.
        upgrade.task.getHttp().setConfig(upgrade.httpConfig);
        upgrade.task.setDialogShowable(upgrade.showDialog);
        super.onPreExecute();
    }

    @Override
    protected final void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] responseBody)
    {
        if (DEBUG)
        {
            Log.e(Upgrade.getTag(), "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
        }

        if (upgrade.callback != null)
        {
            upgrade.callback.onRequestFailed();
        }
        upgrade.setChecking(false);
    }

}
