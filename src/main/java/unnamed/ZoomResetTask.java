/*
 * Runs on the Timer's thread and hands message 0 to the view's handler, which performs the click.
 */
package unnamed;

import java.util.TimerTask;

final class ZoomResetTask extends TimerTask
{

	final ZoomImageView owner;

	ZoomResetTask(ZoomImageView zoomimageview)
	{
		owner = zoomimageview;
	}

	@Override
	public final void run()
	{
		owner.handler.sendEmptyMessage(0);
	}
}
