/*
 * Delivers a ZoomImageView's delayed single tap: a message calls performClick and then its
 * clickListener. Holding the view weakly lets it be collected, after which messages do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ZoomHandler extends Handler
{

	private final WeakReference ref;

	ZoomHandler(ZoomImageView zoomimageview)
	{
		super();
		ref = new WeakReference(zoomimageview);
	}

	@Override
	public final void handleMessage(Message message)
	{
		ZoomImageView view = (ZoomImageView)ref.get();
		if(view == null)
			return;
		view.performClick();
		if(view.clickListener != null)
			view.clickListener.onClick(view);
	}
}
