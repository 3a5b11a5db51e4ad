/*
 * Picture-source menu that returns an image file path to the screen that opened it. Its buttons
 * hand off to listener classes. pickImageFromGallery opens the system content picker under request
 * code 200, and camera results arrive under code 100, with the photo expected at temp.jpg in
 * external storage. onActivityResult turns either result into a file path through
 * resolveImagePath, puts it in the "path" extra and closes the menu. The "temp" extra read at
 * creation decides whether a gallery pick also starts a square crop.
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
import unnamed.CustomToast;
import unnamed.PopupTakePhotoClickListener;
import unnamed.SelectPicPopupCloseListener;
import unnamed.SelectPicPopupDismissListener;

/**
 * 选择图片的形式
 * 
 */
public class SelectPicPopupWindow extends UI {

	private Button takeButton, localButton, closeButton;// 取消按钮

	/**
	 * Value of the "temp" extra; only "setHeadImg" (in any case) changes behaviour, by adding the
	 * crop step.
	 */
	private String tempAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.menu_img);
		super.onCreate(savedInstanceState);
		tempAction = super.getIntent().getStringExtra("temp");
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

	public static FragmentActivity getHostActivity(com.mmall.activity.SelectPicPopupWindow selectPicPopupWindow) {
		return selectPicPopupWindow.ui;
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
		takeButton.setOnClickListener(new PopupTakePhotoClickListener(this));
		localButton.setOnClickListener(new SelectPicPopupDismissListener(this));
		closeButton.setOnClickListener(new SelectPicPopupCloseListener(this));
	}

	/**
	 * 选择从相册中获取照片
	 */
	public final void pickImageFromGallery() {
		Intent localIntent = new Intent();
		localIntent.setType("image/*");
		localIntent.setAction("android.intent.action.GET_CONTENT");
		// Request code 200 routes the picked content back to the gallery branch of
		// onActivityResult.
		startActivityForResult(localIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 100:// => 从相机返回的数据
			if (resultCode == Activity.RESULT_OK) {
				// The camera result carries no Uri here, so the photo is read from the fixed
				// temp.jpg file; resolveImagePath returns its path, through the getPath fallback
				// if the query fails.
				String fileSrc = resolveImagePath(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
				// * 方法说明：从相机拍摄返回的图片数据 *
				Intent intent1 = new Intent();
				intent1.putExtra("path", fileSrc);
				// Each setResult replaces the previous one, so the caller receives result code 700
				// with the path extra.
				setResult(300, intent1);
				setResult(500, intent1);
				setResult(600, intent1);
				setResult(700, intent1);
				UI.stopUI(ui);
			} else if (resultCode == Activity.RESULT_CANCELED) {

			} else {
				// Results other than OK and CANCELED show the photo-failure toast; a cancel shows
				// nothing and leaves the menu open.
				CustomToast.showToastRes(ui, R.string.take_fi);
			}
			break;
		case 200:// => 从相册返回的数据
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = intent.getData();
				if ("setHeadImg".equalsIgnoreCase(tempAction)) {
					// 裁剪图片
					Intent intents = new Intent("com.android.camera.action.CROP");
					// Square 200x200 JPEG crop, written back over the picked Uri rather than
					// returned inline; its result comes back under the same request code 200.
					intents.setDataAndType(uri, "image/*");
					intents.putExtra("crop", "true");
					intents.putExtra("aspectX", 1);
					intents.putExtra("aspectY", 1);
					intents.putExtra("outputX", 200);
					intents.putExtra("outputY", 200);
					intents.putExtra("scale", true);
					intents.putExtra("output", uri);
					intents.putExtra("return-data", false);
					intents.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intents.putExtra("noFaceDetection", true);
					startActivityForResult(intents, requestCode);
				}

				// The picked path is returned at once, whether or not a crop was started above.
				if (uri != null) {
					String fileSrc = resolveImagePath(uri);
					// * 方法说明：从相册拿数据返回的图片数据 *
					Intent intent1 = new Intent();
					intent1.putExtra("path", fileSrc);
					// As in the camera branch, only the last code, 700, reaches the caller.
					setResult(300, intent1);
					setResult(500, intent1);
					setResult(600, intent1);
					setResult(700, intent1);
					UI.stopUI(ui);
				} else{
					// A pick without a Uri shows the load-failure toast and keeps the menu open.
					CustomToast.showToastRes(ui, R.string.get_img_fi);
				}
			}
			break;
		}

	}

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

}
