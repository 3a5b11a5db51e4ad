/*
 * Pull header for XListView. The inflated container starts at zero height and grows as
 * setVisibleHeight is called, and gravity 80 (Gravity.BOTTOM) keeps the content at its lower edge.
 * setState moves between 0 (normal hint, arrow down), 1 (ready hint, arrow turned up) and 2
 * (loading: arrow hidden, progress shown), starting arrow animations only when the state changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mmall.R;

public final class XListViewHeader extends LinearLayout
{

	private LinearLayout container;
	private ImageView arrow;
	private TextView hintView;
	private int state;
	private ProgressBar progressBar;
	private Animation rotateUp;
	private final int rotateAngle = 180;
	private Animation rotateDown;

	public XListViewHeader(Context context)
	{
		super(context);
		state = 0;
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, 0);
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, layoutparams);
		setGravity(80);
		arrow = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		// Both rotations pivot on the arrow's centre (1 is RELATIVE_TO_SELF, 0.5 is half), and
		// fillAfter keeps the final angle, so the up and down turns hand over without a jump.
		rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		rotateUp.setDuration(180L);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
		rotateDown.setDuration(180L);
		rotateDown.setFillAfter(true);
	}

	public final void setState(int i)
	{
		// Repeating the current state returns early, so an animation is not restarted on every
		// move.
		if(i == state)
			return;
		if(i == 2)
		{
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else
		{
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch(i)
		{
		default:
			break;

		case 0:
			// Coming from 1 turns the arrow back down; coming from 2 only clears it, since the
			// arrow was hidden while loading.
			if(state == 1)
				arrow.startAnimation(rotateDown);
			if(state == 2)
				arrow.clearAnimation();
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;

		case 1:
			if(state != 1)
			{
				arrow.clearAnimation();
				arrow.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;

		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		state = i;
	}

	public final void setVisibleHeight(int i)
	{
		int j = i;
		// Negative heights clamp to 0, so setVisibleHeight(-30) collapses the header.
		if(i < 0)
			j = 0;
		android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)container.getLayoutParams();
		layoutparams.height = j;
		container.setLayoutParams(layoutparams);
	}

	public final int getVisibleHeight()
	{
		// Returns the laid-out height, which matches a new setVisibleHeight value only after the
		// next layout pass.
		return container.getHeight();
	}
}
