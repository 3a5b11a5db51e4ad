/*
 * Once an image finishes loading, saves the bitmap under a file name derived from the image URI.
 * It then sends a media scanner broadcast so the file shows up in the gallery.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.mmall.activity.ShowBabyImageActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

public final class SaveImageListener extends SimpleImageLoadingListener {
	public SaveImageListener(ShowBabyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		String tmp = arg0.replaceAll("[^\\w]", "");
		tmp += ".jpg";
		try {
			ShowBabyImageActivity.getHelper(activity);
			// If saving throws IOException, the scan broadcast is skipped and the error is only
			// printed.
			ImageFileUtils.saveBitmap(tmp, arg2);
			// let the media scanner pick up the saved file
			ShowBabyImageActivity
					.getHostActivity(activity)
					.sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/MmallImage/" + tmp)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onLoadingComplete(arg0, arg1, arg2);
	}

	final ShowBabyImageActivity activity;
}
