package unnamed;

import android.graphics.Bitmap;

import com.mmall.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ImageOptionsFactory {
	
	/**
	 * Uses one placeholder image for the stub, loading and failure states, and caches both in
	 * memory and on disk.
	 */
	public static ImageOptions buildDefaultOptions() {
		ImageOptionsBuilder builder = new ImageOptionsBuilder();
		builder.scaleType = ImageScaleType.EXACTLY;
		builder.stubImageRes = R.drawable.image_default;
		builder.loadingImageRes = R.drawable.image_default;
		builder.failImageRes = R.drawable.image_default;
		builder.cacheInMemory = true;
		builder.cacheOnDisk = true;
		// RGB_565 uses half the memory of ARGB_8888 but drops the alpha channel.
		builder.setBitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}
}
