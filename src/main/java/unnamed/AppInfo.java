/*
 * Reads the running package's own version data and builds its external data path; a null context
 * or a failed lookup leaves both fields null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalritor.os.storage.StorageTool;

import java.io.File;

public class AppInfo
{

    private static final String     TAG         = AppInfo.class.getSimpleName();

    // ---------------------------------------
    // ---------- Instance Field -------------
    protected Context               context     = null;

    protected PackageInfo           packageInfo = null;

    // ---------------------------------------
    // -------------- Methods ----------------

    public AppInfo(Context context)
    {
        if (context != null)
        {
            this.context = context;
            try
            {
                // Flags 0 request only the basic PackageInfo, which is enough for versionName and
                // versionCode.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }

    public final String getVersionString()
    {
        String result = "";

        if (packageInfo != null)
        {
            // Joins name and code with a dot, e.g. name "1.2" and code 15 give "1.2.15"; an empty
            // string means the lookup failed.
            result = packageInfo.versionName + "." + packageInfo.versionCode;
        }
        return result;
    }

    public final String getVersionName()
    {
        // There is no null check here, so this needs a successful lookup in the constructor.
        return packageInfo.versionName;
    }

    public final File getExternalDataDir()
    {
        // Appends "/Android/data/" and the package name to the mounted storage path; with a null
        // context the name part is empty.
        return new File(new StorageTool(context).getMountedPath() + "/Android/data/" + (context == null ? "" : context.getPackageName()));
    }

}
