/*
 * Base loader over the support AsyncTaskLoader that keeps the context and, when the shared static
 * DEBUG flag is set, logs each lifecycle callback before delegating to the superclass.
 * onStartLoading forces a load on every start, so results are recomputed whenever the loader
 * starts rather than reused. The print helpers dump a loader's id and state flags to the log.
 */
package com.zalritor.task.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Log;

public abstract class AbsTaskLoader extends AsyncTaskLoader {
	
	private static final String TAG = AbsTaskLoader.class.getSimpleName();
	/**
	 * Static and shared by all loaders, so setDebugEnable affects every instance at once.
	 */
	protected static boolean DEBUG = false;
	
	protected Context context = null;
	
	public AbsTaskLoader(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// A null context is only logged, and only in debug mode; it is still stored.
		if (context == null && DEBUG) {
			Log.e(TAG, new NullPointerException("context == null").toString());
		}
		this.context = context;
	}

	/**
	 * Set debug enabled or disabled.
	 * 
	 * @param enabled
	 *            Set to <code>true</code> to enable debug model.<br/>
	 *            Set to <code>false</code> to disable debug model.
	 */
	public static void setDebugEnable(boolean enabled) {
		DEBUG = enabled;
	}

	@Override
	public void onCanceled(Object data) {
		if (DEBUG) Log.e(TAG, "onCanceled(D data)");
		super.onCanceled(data);
	}
	
	@Override
	protected void onForceLoad() {
		if (DEBUG) Log.e(TAG, "onForceLoad()");
		super.onForceLoad();
	}
	
	@Override
	protected Object onLoadInBackground() {
		if (DEBUG) Log.e(TAG, "onLoadInBackground()");
		return super.onLoadInBackground();
	}
	
	@Override
	protected void onAbandon() {
		if (DEBUG) Log.e(TAG, "onAbandon()");
		super.onAbandon();
	}
	
	@Override
	protected void onReset() {
		if (DEBUG) Log.e(TAG, "onReset()");
		super.onReset();
	}
	
	@Override
	protected void onStartLoading() {
		if (DEBUG) Log.e(TAG, "onStartLoading()");
		// forceLoad runs before super.onStartLoading, so a background load starts each time
		// loading starts.
		super.forceLoad();
		super.onStartLoading();
	}
	
	@Override
	protected void onStopLoading() {
		if (DEBUG) Log.e(TAG, "onStopLoading()");
		super.onStopLoading();
	}
	
	public void print() {
		print(this);
	}
	
	public static void print(Loader loader) {
		// A null loader is ignored, and with DEBUG off the method logs nothing.
		if (loader != null) {
			if (DEBUG) Log.w(TAG, "------ print() start ------");
			if (DEBUG) Log.w(TAG, "getId():" + loader.getId());
			if (DEBUG) Log.w(TAG, "isAbandoned():" + loader.isAbandoned());
			if (DEBUG) Log.w(TAG, "isReset():" + loader.isReset());
			if (DEBUG) Log.w(TAG, "isStarted():" + loader.isStarted());
			// takeContentChanged also clears the content-changed flag, so printing in debug mode
			// can change loader state.
			if (DEBUG) Log.w(TAG, "takeContentChanged():" + loader.takeContentChanged());
			if (DEBUG) Log.w(TAG, "------ print() end ------");
		}
	}
	
}
