/*
 * Base screen for web pages that sets the shared web layout and, like the other screens, adds
 * itself to ActivityRegistry on creation and removes itself on destruction, with the layout and
 * registration done before the base onCreate runs.
 */
package com.mmall.activity;

import android.os.Bundle;

import com.zalritor.app.UI;
import com.mmall.R;

import unnamed.ActivityRegistry;

public abstract class AbsWebUI extends UI {

	private static final String logTag = AbsWebUI.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_web);
		
		ActivityRegistry.getInstance();
		ActivityRegistry.add(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}
	
}
