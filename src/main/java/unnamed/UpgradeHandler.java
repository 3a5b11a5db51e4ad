/*
 * Acts on the outcome of DownloadCheckThread. For what 2, arg1 carries the HTTP status, and 200
 * starts downloading the Upgrade's URL to its APK file name. A different status is re-reported as
 * what 1, which only logs a missing file.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mmall.common.upgrade.Upgrade;

public final class UpgradeHandler extends Handler
{

    final Upgrade upgrade;

    public UpgradeHandler(Upgrade upgrade)
    {
        super();
        this.upgrade = upgrade;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if (msg.what == 1)
        {
            Log.e(Upgrade.getTag(), "msg.what == MSG_NO_FILE");
            Log.e(Upgrade.getTag(), "handler \u6587\u4ef6\u4e0d\u5b58\u5728 1");
        }
        else if (msg.what == 2)
        {
            Log.e(Upgrade.getTag(), "msg.what == MSG_RESPONDECODE");
            int code = msg.arg1;
            if (code == 200)
            {
                // SDK 9 and above use startDownload; older versions fall back to
                // startLegacyDownload with the same URL and file name.
                if (Build.VERSION.SDK_INT >= 9)// android2.3.0 以上
                {
                    upgrade.startDownload(upgrade.getDownloadUrl(), upgrade.getApkFileName());
                }
                else
                // 2.2 以下
                {
                    if (Upgrade.debug)
                    {
                        Log.e(Upgrade.getTag(), "暂不支持2.2及以下");
                    }
                    upgrade.startLegacyDownload(upgrade.getDownloadUrl(), upgrade.getApkFileName());
                }
                if (Upgrade.debug)
                {
                    Log.w(Upgrade.getTag(), "url 可用==" + upgrade.getDownloadUrl());
                }
            }
            else
            {
                // A non-200 status is reported as what 1 through Upgrade.getHandler.
                Upgrade.getHandler(upgrade).sendEmptyMessage(1);
            }
        }
    }

}
