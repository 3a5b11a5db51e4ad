/*
 * Launches the camera capture intent from SelectPicPopupWindow2. The photo is to be written to a
 * file in the external storage root, and the file's name is stored on the window.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow2;

import java.io.File;

public final class SelectPicCameraClickListener implements View.OnClickListener {

	final SelectPicPopupWindow2 window;

	public SelectPicCameraClickListener(final SelectPicPopupWindow2 window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is the current time in milliseconds plus .jpg, e.g. 123456789.jpg, so each tap
		// gets a new name.
		SelectPicPopupWindow2.setPhotoName(window, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(),
				SelectPicPopupWindow2.getPhotoName(window))));
		// Request code 1 identifies this capture when the result comes back to the window.
		window.startActivityForResult(intent, 1);
	}

}
