/*
 * Writes a bitmap as a JPEG at quality 90 into the MmallImage folder of external storage, creating
 * the folder if it is missing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the MmallImage folder of external storage, where the media scan looks for them.
 */
public class ImageFileUtils
{
    public ImageFileUtils(Context context)
    {
    }

    public static void saveBitmap(String fileName, Bitmap bitmap) throws IOException
    {
        File dir = new File(Environment.getExternalStorageDirectory(), "MmallImage");
        // An IOException is thrown here only when the folder is missing and cannot be made.
        if (!dir.exists() && !dir.mkdirs())
        {
            throw new IOException("cannot create " + dir);
        }
        // A file with the same name is overwritten, and the stream is closed even if compress
        // throws.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        finally
        {
            out.close();
        }
    }
}
