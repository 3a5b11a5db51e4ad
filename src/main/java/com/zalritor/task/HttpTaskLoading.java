/*
 * Shows a modal loading dialog around an HTTP task. onPreExecute builds the dialog from
 * LoadingViewConfig and the message. onPostExecute dismisses it before HttpTask reports any
 * failure, and cancel() dismisses it after cancelling the task.
 */
package com.zalritor.task;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * HttpTask that shows a loading dialog (LoadingViewConfig's view with the message) from
 * onPreExecute until onPostExecute or cancel().
 */
public abstract class HttpTaskLoading extends HttpTask {

	protected FragmentActivity ui = null;
	private String message = null;
	private boolean dialogShowable = true;
	private boolean dialogCloseable = true;
	private Dialog dialog = null;

	public HttpTaskLoading(FragmentActivity activity, String message) {
		super(activity);
		this.ui = activity;
		this.message = message;
	}

	public HttpTaskLoading(FragmentActivity activity, int messageResId) {
		this(activity, activity.getString(messageResId));
	}

	/**
	 * This flag and the closeable one are read only in onPreExecute, so they must be set before
	 * execute to take effect.
	 */
	public void setDialogShowable(boolean showable) {
		dialogShowable = showable;
	}

	/** Whether the user may close the dialog with the back key. */
	public void setDialogCloseable(boolean closeable) {
		dialogCloseable = closeable;
	}

	/**
	 * An AsyncTask cancelled this way gets onCancelled instead of onPostExecute, so the dialog has
	 * to be dismissed here.
	 */
	public void cancel() {
		cancel(true);
		dismissDialog();
	}

	@Override
	protected void onPreExecute() {
		// A finishing activity gets no dialog, and dialog stays null for dismissDialog.
		if (dialogShowable && !ui.isFinishing()) {
			LoadingViewConfig.ViewConfig viewConfig = LoadingViewConfig.getViewConfig(ui);
			dialog = new Dialog(ui);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(viewConfig.createView());
			LoadingViewConfig.executeViewConfig(viewConfig, message);
			dialog.setCancelable(dialogCloseable);
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
		super.onPostExecute(result);
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared so that a second call, from either cancel or onPostExecute, does nothing.
		dialog = null;
	}
}
