/*
 * String and URL helpers for file names: they take the text after the last slash and test whether
 * it ends in a real extension.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils
{

    private static final String TAG = FileUtils.class.getSimpleName();

    private static boolean isEmpty(String params)
    {
        boolean result = true;
        if (params != null)
        {
            result = params.length() <= 0;
        }
        return result;
    }

    public static boolean fileExists(File file)
    {
        boolean result = false;

        if (file != null)
        {
            result = file.exists();
        }
        return result;
    }

    private static String getFileName(String url)
    {
        String result = null;

        if (!isEmpty(url))
        {
            int position = url.lastIndexOf('/');

            if (position >= 0)
            {
                result = url.substring(position + 1);
            }
        }
        return result;
    }

    public static boolean hasExtension(String url)
    {
        boolean result = false;

        String fileName = getFileName(url);

        if (!isEmpty(fileName))
        {
            int position = fileName.lastIndexOf('.');

            // The dot must exist and must not be last: "a.apk" and ".apk" pass, "a." and "a" fail.
            if ((position >= 0) && (position < (fileName.length() - 1)))
            {
                result = true;
            }
        }

        return result;
    }

    public static String getNameFromUri(Uri uri)
    {
        String name = null;

        if (uri != null)
        {
            try
            {
                // The text must parse as a java.net.URL, so schemes without a handler, such as
                // content:, give null; any query stays in the name, e.g. "a.apk?v=2".
                name = getFileName(new URL(uri.toString()).toExternalForm());
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
        }

        return name;
    }

}
