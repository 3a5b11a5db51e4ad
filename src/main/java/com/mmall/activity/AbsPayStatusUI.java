/*
 * Base screen for payment status pages that uses one shared status layout, binds the close, query
 * and got-it buttons to listener classes, and lets subclasses set the title and status text. After
 * the first resume, each later onResume starts a request through executeQueryTask2 keyed by this
 * object's hash code, so the status is queried again when the user returns to the screen. The
 * chosen id is kept in requestId, and onRequestPrepared points the base class at the progress
 * view. doRequestInBackground returns null and onRequestFinished does nothing here, leaving both
 * for subclasses to override.
 */
package com.mmall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.BackClickListener;
import unnamed.PayStatusClickListener;
import unnamed.PayStatusClickListener2;

public abstract class AbsPayStatusUI extends UI {

	private static final String logTag = AbsPayStatusUI.class.getSimpleName();
	/**
	 * True until the first onResume, which follows onCreate, so the initial display does not
	 * trigger a query.
	 */
	protected boolean firstResume = true;
	protected Button closeButton;
	protected TextView titleView;
	protected TextView statusText;
	protected Button queryButton;
	protected Button gotItButton;

	public static FragmentActivity getUiActivity(AbsPayStatusUI activity) {
		return activity.ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_mepay_status);

		super.onCreate(savedInstanceState);
		ActivityRegistry.getInstance();
		ActivityRegistry.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initControl() {
		closeButton = (Button) findViewById(R.id.close);
		titleView = (TextView) findViewById(R.id.title);
		statusText = (TextView) findViewById(R.id.textView_mepay_status);
		queryButton = (Button) findViewById(R.id.button_pay_status_query);
		gotItButton = (Button) findViewById(R.id.button_pay_status_got_it);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new BackClickListener(this));
		queryButton.setOnClickListener(new PayStatusClickListener(this));
		gotItButton.setOnClickListener(new PayStatusClickListener2(this));
	}

	protected final void setTitleRes(int resId) {
		// resId must name a string resource; it is resolved through the context and set on
		// titleView, which initControl must have filled.
		titleView.setText(this.context.getResources().getString(resId));
	}

	public int requestId = 0;

	/**
	 * Stores the id in the public requestId field before handing it to the base class's
	 * executeRequestTask.
	 */
	public final void executeQueryTask2(int requestId) {
		this.requestId = requestId;
		Log.w(logTag, "executeQueryTask():" + this.requestId);
		super.executeRequestTask(requestId);
	}

	@Override
	protected void onResume() {
		Log.w(logTag, "onResume()");
		Log.w(logTag, "onResume():isFirst:" + firstResume);
		if (firstResume) {
			firstResume = false;
		} else {
			Log.w(logTag, "onResume():executeRequestTask");
			// hashCode returns the same value for this instance each time, so repeated resumes
			// reuse one request id.
			executeQueryTask2(this.hashCode());
		}
		super.onResume();
	}

	@Override
	protected void onRequestPrepared() {
		super.setProgressViewId(R.id.ui_mepay_result_progress_id);
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int requestId, byte[] result,
			HttpTool httpTool) {
	}

	protected final void setStatusText(String statusText) {
		this.statusText.setText(statusText);
	}
}
