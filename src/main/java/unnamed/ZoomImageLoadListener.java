/*
 * Receives the bitmap loaded by Universal Image Loader and sets it on the zoom view, which also
 * records the bitmap's width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ZoomImageLoadListener extends SimpleImageLoadingListener {

	final ZoomImageView zoomView;

	ZoomImageLoadListener(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		zoomView.setImageBitmap(loadedImage);
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
