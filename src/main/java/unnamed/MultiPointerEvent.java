/*
 * Returns the coordinates of pointer i through MotionEvent.getX(int) and getY(int).
 * TouchEvent.wrap falls back to the base class when building this one throws VerifyError.
 */
package unnamed;

import android.view.MotionEvent;

public final class MultiPointerEvent extends TouchEvent
{

	protected MultiPointerEvent(MotionEvent motionevent)
	{
		super(motionevent);
	}

	@Override
	public final float getPointerX(int i)
	{
		return event.getX(i);
	}

	@Override
	public final float getPointerY(int i)
	{
		return event.getY(i);
	}
}
