/*
 * Probes an upgrade download link on a background thread: it encodes the URL, requests it and
 * reports to the handler from Upgrade.getHandler. It sends what 2 with the status in arg1, or what
 * 1 on any exception, the two codes UpgradeHandler reads.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.mmall.common.upgrade.Upgrade;

import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadCheckThread extends Thread
{
    
    final Upgrade upgrade;
    
    private final String downloadUrl;
    
    public DownloadCheckThread(Upgrade upgrade, String downloadUrl)
    {
        super();
        this.upgrade = upgrade;
        this.downloadUrl = downloadUrl;
    }
    
    @Override
    public final void run()
    {
        URL url = null;

        try
        {
            if (Upgrade.debug)
            {
                Log.w(Upgrade.getTag(), "url 检测前 downloadRemoteUri:" + downloadUrl);
            }

            // Encoding goes through Upgrade.encodeUri before new URL, so the logged raw and
            // encoded forms can differ.
            String encodeUri = Upgrade.encodeUri(downloadUrl);

            if (Upgrade.debug)
            {
                Log.w(Upgrade.getTag(), "url 检测前 encodeUri(downloadRemoteUri):" + encodeUri);
            }
            url = new URL(encodeUri);
            
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            
            // Connecting is bounded at 5000 ms; getResponseCode sends the request and blocks until
            // the status arrives.
            urlConnection.setConnectTimeout(5000);
            
            if (Upgrade.debug)
            {
                Log.w(Upgrade.getTag(), "connection==" + urlConnection.getResponseCode());
            }
            
            Message mes = Message.obtain();
            
            // Any status, not just 200, is forwarded, and the receiving handler decides whether to
            // download.
            mes.arg1 = urlConnection.getResponseCode();
            mes.what = 2;
            
            Upgrade.getHandler(upgrade).sendMessage(mes);
        }
        catch (Exception e)
        {
            // Any failure, such as a malformed URL or a timeout, ends with what 1 at the bottom of
            // this block.
            e.printStackTrace();
            if (Upgrade.debug)
            {
                Log.w(Upgrade.getTag(), "url 不可用==" + downloadUrl);
            }
            
            if (url != null)
            {
                if (Upgrade.debug)
                {
                    Log.w(Upgrade.getTag(), "url 不可用==" + url.toString());
                }
                if (Upgrade.debug)
                {
                    Log.w(Upgrade.getTag(), "url 不可用==" + url.toExternalForm());
                }
            }
            Upgrade.getHandler(upgrade).sendEmptyMessage(1);
        }
    }
}
