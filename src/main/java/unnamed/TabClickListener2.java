package unnamed;

import android.view.View;

import com.mmall.activity.Allorders;

/**
 * Switches the Allorders pager to the page index fixed at construction, so each tab needs its own
 * instance with its own position.
 */
public final class TabClickListener2 implements View.OnClickListener {

	final Allorders activity;

	private int index = 0;

	public TabClickListener2(Allorders allorderActivity, int pos) {
		super();
		activity = allorderActivity;
		this.index = pos;
	}

	@Override
	public final void onClick(View v) {
		Allorders.getPager(activity).setCurrentItem(index);
	}

}
