package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow;

import java.io.File;

/**
 * Launches the camera and has it write the photo to temp.jpg in external storage, where the
 * popup's request 100 reads it back.
 */
public final class PopupTakePhotoClickListener implements View.OnClickListener {

	final SelectPicPopupWindow window;

	public PopupTakePhotoClickListener(final SelectPicPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A fixed name: each photo overwrites the last temp.jpg. With EXTRA_OUTPUT the image is
		// read from this file, not from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "temp.jpg")));
		// 100 must match the request code the popup reads temp.jpg for.
		window.startActivityForResult(intent, 100);
	}
}
