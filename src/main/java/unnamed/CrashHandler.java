/*
 * Base for a process-wide crash catcher. Constructing a subclass makes it the default
 * uncaught-exception handler. Each crash's stack trace goes to saveCrashLog, and the crash is then
 * passed on to whichever handler was installed before. The static enabled flag, shared by all
 * instances, gates most of the log lines.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String         TAG            = CrashHandler.class.getSimpleName();

    // ---------------------------------------
    // ------------- Static Field ------------
    protected static boolean            enabled        = false;

    // ---------------------------------------
    // ---------- Instance Field -------------
    protected Thread.UncaughtExceptionHandler defaultHandler = null;

    // ---------------------------------------
    // -------------- Methods ----------------

    public CrashHandler()
    {
        // The previous handler is saved before it is replaced so that it still runs, which means a
        // second instance chains to the first.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void setDebugEnable(boolean enabled)
    {
        CrashHandler.enabled = enabled;
    }

    /**
     * Renders the whole trace, including causes, into a string through a PrintWriter over a
     * StringWriter; a null throwable returns null.
     */
    private static String getStackTraceString(Throwable tr)
    {
        if (tr == null)
        {
            return null;
        }

        String result = null;

        Writer writer = new StringWriter();

        PrintWriter printWriter = new PrintWriter(writer);
        tr.printStackTrace(printWriter);
        printWriter.close();

        result = writer.toString();

        try
        {
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        if (enabled)
        {
            Log.i(TAG, "uncaughtException()");
        }

        if (thread == null)
        {
            if (enabled)
            {
                Log.e(TAG, "thread == null");
            }
        }
        else
        {
            if (enabled)
            {
                Log.i(TAG, "thread != null");
            }
        }

        if (throwable == null)
        {
            if (enabled)
            {
                Log.e(TAG, "throwable == null");
            }
        }
        else
        {
            Log.i(TAG, "throwable != null");
            // The subclass receives the formatted trace before delegation, so saving happens
            // first.
            this.saveCrashLog(CrashHandler.getStackTraceString(throwable));
        }

        if (defaultHandler != null)
        {
            // Delegation keeps the normal crash handling; it is skipped when no handler was set
            // before construction.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    protected abstract void saveCrashLog(String crash);
}
