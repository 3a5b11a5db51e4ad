/*
 * On click, opens SelectPicPopupWindow2 for a result, with request code 700 and the extra temp set
 * to setHeadImg, so the outcome returns to the settings activity's onActivityResult under that
 * code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow2;
import com.mmall.activity.SetUI;

/**
 * 设置头像.
 */
public final class SetHeadImgListener implements View.OnClickListener
{
	final SetUI activity;

	public SetHeadImgListener(final SetUI activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		final Intent i = new Intent();
		i.putExtra("temp", "setHeadImg");
		i.setClass(SetUI.getAppContext(), SelectPicPopupWindow2.class);
		activity.startActivityForResult(i, 700);
	}
}
