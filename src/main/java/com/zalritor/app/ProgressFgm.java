package com.zalritor.app;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

/**
 * Progress fragment of UI and Fgm: setListShown(false) shows the spinner, setListShown(true) the
 * empty text. A tap on the text calls the OnCallbackListener (retry).
 */
public class ProgressFgm extends ListFragment {

	public interface OnCallbackListener {
		void onCallback();
	}

	private OnCallbackListener onCallbackListener = null;
	/**
	 * Mirrors the last setListShown call. It stays false until setListShown(true).
	 */
	private boolean textShown = false;

	public void setOnCallbackListener(OnCallbackListener listener) {
		onCallbackListener = listener;
	}

	@Override
	public void setListShown(boolean shown) {
		super.setListShown(shown);
		textShown = shown;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is on the whole view. Taps while the spinner shows are ignored, so retry
		// only runs from the empty text.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textShown && onCallbackListener != null) {
					onCallbackListener.onCallback();
				}
			}
		});
	}
}
