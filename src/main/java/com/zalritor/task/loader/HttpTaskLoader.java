package com.zalritor.task.loader;

import android.content.Context;

import com.zalritor.net.http.HttpTool;

/**
 * Loader with one HttpTool. When the request of loadInBackground failed, onHttpFailed runs on the
 * main thread before the result is delivered.
 */
public abstract class HttpTaskLoader extends AbsTaskLoader {

	protected HttpTool http = null;

	public HttpTaskLoader(Context context) {
		super(context);
		http = new HttpTool(context);
	}

	public HttpTool getHttp() {
		return http;
	}

	@Override
	public void deliverResult(Object data) {
		HttpTool.Error error = http.getError();
		if (error != HttpTool.Error.None && error != HttpTool.Error.Successful) {
			// Unlike HttpTask there is no type check: a failed load must deliver a byte array or
			// null, or this cast throws.
			onHttpFailed(error, http.getException(), http.getResponseCode(), (byte[]) data);
		}
		// Delivered whether or not the request failed.
		super.deliverResult(data);
	}

	protected void onHttpFailed(HttpTool.Error error, Exception ex, int responseCode, byte[] resultBytes) {
	}
}
