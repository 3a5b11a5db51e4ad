/*
 * Wraps a MotionEvent. wrap prefers MultiPointerEvent; this base class's pointer getters accept
 * only index 0 or below and return the primary pointer's coordinates.
 */
package unnamed;

import android.view.MotionEvent;

public class TouchEvent
{

	protected MotionEvent event;

	protected TouchEvent(MotionEvent motionevent)
	{
		event = motionevent;
	}

	public static TouchEvent wrap(MotionEvent motionevent)
	{
		Object obj;
		try {
			// If creating the subclass throws VerifyError, the base wrapper is used instead.
			obj = new MultiPointerEvent(motionevent);
		}
		catch(VerifyError ve) {
			obj = new TouchEvent(motionevent);
		}
		return ((TouchEvent) (obj));
	}

	public final int getAction()
	{
		return event.getAction();
	}

	public final float getX()
	{
		return event.getX();
	}

	public float getPointerX(int i)
	{
		checkPointerIndex(i);
		return event.getX();
	}

	public final float getY()
	{
		return event.getY();
	}

	public float getPointerY(int i)
	{
		checkPointerIndex(i);
		return event.getY();
	}

	private static void checkPointerIndex(int i)
	{
		// For example, index 1 throws IllegalArgumentException, while 0 or -1 returns the primary
		// pointer.
		if(i > 0)
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		else
			return;
	}
}
