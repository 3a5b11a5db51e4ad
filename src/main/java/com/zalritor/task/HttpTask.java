package com.zalritor.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalritor.net.http.HttpTool;

/**
 * AsyncTask with an HttpTool. After the work, onPostExecute reports a failed request of the tool
 * to onHttpFailed, on the main thread.
 */
public abstract class HttpTask extends AsyncTask {

	private static final String TAG = HttpTask.class.getSimpleName();
	protected static boolean DEBUG = false;

	protected Context context = null;
	protected HttpTool http = null;

	public HttpTask(Context context) {
		this.context = context;
		this.http = new HttpTool(context);
	}

	public HttpTool getHttp() {
		return http;
	}

	@Override
	protected void onPostExecute(Object result) {
		HttpTool.Error error = http.getError();
		if (DEBUG) Log.w(TAG, "onPostExecute():error:" + error);
		// None and Successful both mean no failure; every other error is reported, even when the
		// work returned nothing.
		if (error != HttpTool.Error.None && error != HttpTool.Error.Successful) {
			// The result is passed on only when the background work returned a byte array; any
			// other result arrives as null.
			onHttpFailed(error, http.getException(), http.getResponseCode(),
					result instanceof byte[] ? (byte[]) result : null);
		}
	}

	/**
	 * Empty by default; subclasses override it to react to a failure on the main thread.
	 */
	protected void onHttpFailed(HttpTool.Error error, Exception ex, int responseCode, byte[] resultBytes) {
	}
}
