package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StorageChecker
{
    /** Whether the app may write to external storage. */
    public static boolean isAvailable(Context context)
    {
        // Checks only the permission, not whether storage is mounted.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
