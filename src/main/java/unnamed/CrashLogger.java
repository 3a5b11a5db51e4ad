/*
 * Saves the crash text that CrashHandler passes to saveCrashLog as one file per crash, with the
 * app version and the network state written before the stack trace.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zalritor.net.NetworkManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes each uncaught exception to its own file in the crash folder: the app's version, the network state
 * and the stack trace.
 */
public class CrashLogger extends CrashHandler
{
    private static final String TAG = CrashLogger.class.getSimpleName();

    private final Context context;

    private final File dir;

    public CrashLogger(Context context, File dir)
    {
        super();
        this.context = context;
        this.dir = dir;
    }

    @Override
    protected void saveCrashLog(String crash)
    {
        dir.mkdirs();
        // Time down to the millisecond keeps two crashes in the same second in separate files.
        File file = new File(dir, "crash-" + DateUtils.formatCurrentTime("yyyyMMdd-HHmmss-SSS") + ".log");
        try
        {
            FileWriter writer = new FileWriter(file);
            writer.write("version:" + new AppInfo(context).getVersionString() + "\n");
            writer.write(new NetworkManager(context).toCrashString() + "\n");
            writer.write(crash);
            writer.close();
        }
        catch (IOException e)
        {
            // A write failure is logged, not rethrown, while the crash is being handled.
            Log.e(TAG, "saveCrashLog()", e);
        }
    }
}
