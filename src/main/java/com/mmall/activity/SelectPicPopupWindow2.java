/*
 * Picture-source menu whose camera and gallery paths both end in a 100x100 square crop, after
 * which the cropped file's path goes back to the caller with result code 700. onActivityResult
 * works as a small state machine over request codes: 1 is a camera shot saved under photoName, 2
 * is a gallery pick, and 3 is the finished crop. photoUri is shared between the steps: it is set
 * before each crop starts and read when code 3 arrives. photoName must be stored through
 * setPhotoName before a code-1 result arrives.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import java.io.File;

import unnamed.ActivityRegistry;
import unnamed.Popup2PickLocalClickListener;
import unnamed.SelectPicCameraClickListener;
import unnamed.SelectPicPopup2CloseListener;

/**
 * 选择图片的形式2
 * 
 */
public class SelectPicPopupWindow2 extends UI {

	private Button takeButton, localButton, closeButton;// 取消按钮
	/**
	 * Crop output target; startImageCrop reads it, so it has to be assigned before that call.
	 */
	private Uri photoUri;// 对应照片开始的那个头像的uri
	private String photoName;//图片名称

	public static String getPhotoName(SelectPicPopupWindow2 selectPicPopupWindow2) {
		return selectPicPopupWindow2.photoName;
	}

	public static FragmentActivity getHostActivity(com.mmall.activity.SelectPicPopupWindow2 selectPicPopupWindow) {
		return selectPicPopupWindow.ui;
	}

	public static void setPhotoName(SelectPicPopupWindow2 selectPicPopupWindow2, String fileSrc2) {
		selectPicPopupWindow2.photoName = fileSrc2;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.menu_img);
		super.onCreate(savedInstanceState);
		ActivityRegistry.reset();
		ActivityRegistry.register(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.reset();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool oHttpTool) {
		return null;
	}

	@Override
	protected void onRequestPrepared() {
	}

	@Override
	protected void onRequestFinished(int win, byte[] aResultData, HttpTool oHttpTool) {
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool oHttpTool) {
		return null;
	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected void onSubmitFinished(int aResId, byte[] aResultData, HttpTool oHttpTool) {

	}

	@Override
	protected void init() {

	}

	@Override
	protected void initControl() {
		takeButton = (Button) findViewById(R.id.take);
		localButton = (Button) findViewById(R.id.local);
		closeButton = (Button) findViewById(R.id.close);
	}

	@Override
	protected void initControlEvent() {
		takeButton.setOnClickListener(new SelectPicCameraClickListener(this));
		localButton.setOnClickListener(new Popup2PickLocalClickListener(this));
		closeButton.setOnClickListener(new SelectPicPopup2CloseListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result at any step ends the flow with no result set and no super call.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				// Rebuilds the camera file from photoName; File(parent, null) throws a
				// NullPointerException, so photoName has to be set first.
				photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), this.photoName));
				startImageCrop(photoUri);
				break;
			}
			// Camera results may carry no Intent. The method returns here after the crop has been
			// started, which also skips super.onActivityResult.
			if (data == null) {
				return;
			}
			switch (requestCode) {
			case 2:
				// A fresh name, crop_ plus the current milliseconds, keeps each crop from
				// overwriting an earlier one; it is assigned before startImageCrop because the
				// crop writes to photoUri.
				photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_" + System.currentTimeMillis() + ".jpg"));
				startImageCrop(data.getData());
				break;
			case 3:
				if (photoUri != null) {
					String fileSrc = resolveImagePath(photoUri);
					// * 方法说明：从相册拿数据返回的图片数据 *
					Intent intent = new Intent();
					intent.putExtra("path", fileSrc);
					// Only code 700 is set, and then the menu closes.
					setResult(700, intent);
					UI.stopUI(ui);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Same lookup as the other picker uses: the _data column of the first row, with uri.getPath()
	 * on any exception.
	 */
	private String resolveImagePath(Uri uri) {
		String fileSrc = null;
		try {
			Cursor localCursor = managedQuery(uri, new String[] { "_data" }, null, null, null);
			int column_index = localCursor.getColumnIndexOrThrow("_data");
			localCursor.moveToFirst();
			fileSrc = localCursor.getString(column_index);
		} catch (Exception e) {
			fileSrc = uri.getPath();
		}
		return fileSrc;
	}
	
	/**
	 * Square crop scaled to 100x100 and saved as JPEG to photoUri rather than returned as data,
	 * with face detection off; request code 3 sends its result to the final branch of
	 * onActivityResult.
	 */
	private void startImageCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 裁剪功能
		intent.putExtra("aspectX", 1);// X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);// 输出图片大小
		intent.putExtra("outputY", 100);
		intent.putExtra("scale", true);
		intent.putExtra("output", photoUri);// 保存图片
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

}
