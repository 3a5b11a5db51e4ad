/*
 * Two-button save menu on the menu_save layout. It registers itself with ActivityRegistry for its
 * lifetime and hands the save and cancel clicks to listener classes. It makes no network calls, so
 * every request and submit hook is empty; getHostActivity lets the listeners reach the host
 * activity.
 */
package com.mmall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.SelectPicCancelClickListener;
import unnamed.SelectPicSaveClickListener;

/**
 * 本地保存图片
 * 
 */
public class SelectPicPopupWindow3 extends UI {

	private Button saveButton, closeButton;// 取消按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.menu_save);
		super.onCreate(savedInstanceState);
		// reset only makes sure the registry exists; the screens opened before stay registered.
		ActivityRegistry.reset();
		ActivityRegistry.register(this);
	}

	@Override
	protected void onDestroy() {
		// Reset comes before unregister, the same order as in onCreate.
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
		saveButton = (Button) findViewById(R.id.save);
		closeButton = (Button) findViewById(R.id.close);
	}

	@Override
	protected void initControlEvent() {
		// The listeners get this instance so they can reach the host activity through
		// getHostActivity.
		saveButton.setOnClickListener(new SelectPicSaveClickListener(this));
		closeButton.setOnClickListener(new SelectPicCancelClickListener(this));
	}

	public static FragmentActivity getHostActivity(com.mmall.activity.SelectPicPopupWindow3 selectPicPopupWindow) {
		return selectPicPopupWindow.ui;
	}
}
