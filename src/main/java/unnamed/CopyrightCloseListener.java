package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.tmp.CopyrightInfoUI;

/**
 * 开放原代码和版权的声明页面的关闭的监听器
 */
public final class CopyrightCloseListener implements View.OnClickListener {

	final CopyrightInfoUI activity;

	public CopyrightCloseListener(CopyrightInfoUI activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UI.stopUI(CopyrightInfoUI.getHostActivity(activity));
	}

}
