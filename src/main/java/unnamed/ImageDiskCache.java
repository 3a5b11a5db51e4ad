package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface of disk cache for bitmaps.
 */
public interface ImageDiskCache {
    /**
     * Saves an {@link android.graphics.Bitmap} into disk cache, keyed by URI
     * 
     * @param imageUri
     *            uri of image
     * @param img
     *            the bitmap image
     */
    boolean put(String imageUri, Bitmap img) throws IOException;

    /**
     * Saves an image, which is represented as an {@link InputStream} into disk
     * cache, keyed by URI
     * 
     * @param imageUri
     *            uri of image
     * @param imageStream
     *            stream of the image
     */
    boolean save(String imageUri, InputStream imageStream,
            IoUtils.CopyListener target) throws IOException;

    /**
     * Gets disk cache {@link java.io.File}, mapped to the given uri
     * 
     * @param imageUrl
     *            Original image URL
     */
    File getFile(String imageUrl);
}
