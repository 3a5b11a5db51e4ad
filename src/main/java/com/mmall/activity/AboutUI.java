/*
 * An about screen that shows the app's version name prefixed with "v" and binds its close controls
 * and four menu rows to listener classes, each given this activity. onCreate sets the layout and
 * registers the activity with ActivityRegistry before the base onCreate runs, and onDestroy
 * unregisters it before the base teardown. init writes to versionText, so it relies on initControl
 * having already looked up the views. The request and submit hooks are empty and the background
 * ones return null, so this screen adds nothing to the base class's request and submit cycle.
 */
package com.mmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import unnamed.AboutBackClickListener;
import unnamed.AboutCloseClickListener;
import unnamed.AboutCopyrightClickListener;
import unnamed.AboutUIToggleListener;
import unnamed.ActivityRegistry;
import unnamed.AppInfo;
import unnamed.HelpCenterClickListener;
import unnamed.LicenseClickListener;

public class AboutUI extends UI {

	private static final String logTag = AboutUI.class.getSimpleName();
	private RelativeLayout aboutCheckVersion;
	private RelativeLayout aboutCopyrightInfo;
	private RelativeLayout aboutSoftwareLicenseAgreement;
	private RelativeLayout aboutHelpCenter;
	private TextView versionText;
	private TextView closeText;
	private Button closeButton;

	/**
	 * Static helpers expose the inherited context and ui fields and the private log tag to code
	 * outside this class.
	 */
	public static Context getHostContext() {
		return context;
	}

	public static FragmentActivity getUiActivity(AboutUI activity) {
		return activity.ui;
	}

	public static String getLogTag() {
		return logTag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setting the layout before super.onCreate means any findViewById calls made during
		// base-class creation can find the views.
		setContentView(R.layout.ui_about);

		// getInstance is called only for its effect before the static add; its return value is
		// dropped.
		ActivityRegistry.getInstance();
		ActivityRegistry.add(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Removal pairs with the add in onCreate, so the registry does not keep a reference to a
		// destroyed activity.
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}

	@Override
	protected void init() {
		AppInfo appInfo = new AppInfo(this.context);
		// Example: a version name of 1.2.0 is shown as v1.2.0; versionText must already be set by
		// initControl, or this line throws NullPointerException.
		versionText.setText("v" + appInfo.getVersionName());
	}

	@Override
	protected void initControl() {

		closeButton = (Button) findViewById(R.id.close);
		closeText = (TextView) findViewById(R.id.close_tv);
		versionText = (TextView) findViewById(R.id.ui_about_version);
		aboutCheckVersion = (RelativeLayout) findViewById(R.id.about_check_version);
		aboutCopyrightInfo = (RelativeLayout) findViewById(R.id.about_copyright_info);
		aboutSoftwareLicenseAgreement = (RelativeLayout) findViewById(R.id.about_software_license_agreement);
		aboutHelpCenter = (RelativeLayout) findViewById(R.id.about_help_center);
	}

	@Override
	protected void initControlEvent() {
		// The back button and the close text get different listener classes, and the check-version
		// row gets a toggle listener rather than a plain click handler.
		closeButton.setOnClickListener(new AboutBackClickListener(this));
		closeText.setOnClickListener(new AboutCloseClickListener(this));
		aboutCheckVersion.setOnClickListener(new AboutUIToggleListener(this));
		aboutCopyrightInfo.setOnClickListener(new AboutCopyrightClickListener(
				this));
		aboutSoftwareLicenseAgreement
				.setOnClickListener(new LicenseClickListener(this));
		aboutHelpCenter
				.setOnClickListener(new HelpCenterClickListener(this));
	}

	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int requestId, byte[] result,
			HttpTool httpTool) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int requestId, byte[] result,
			HttpTool httpTool) {

	}
}
