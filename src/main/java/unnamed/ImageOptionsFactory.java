/*
 * Builds Universal Image Loader display options. One placeholder drawable serves empty URIs,
 * loading and failures. Memory and disk caching are on, scaling is EXACTLY, and bitmaps use
 * RGB_565, which stores two bytes per pixel and no alpha. Each call returns a new options object.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mmall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ImageOptionsFactory {
	
	public static DisplayImageOptions buildDefaultOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageForEmptyUri(R.drawable.image_default);
		builder.showImageOnLoading(R.drawable.image_default);
		builder.showImageOnFail(R.drawable.image_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}
}
