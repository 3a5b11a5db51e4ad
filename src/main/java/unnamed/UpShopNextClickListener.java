/*
 * Handles the next-step button of the shop setup screen. It validates the input first, and only
 * when no error is flagged copies the logo path, domain and interest text into the shared
 * create-store bean and opens UpShopNextUI. Otherwise it shows an error toast instead.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.R;
import com.mmall.activity.UpShopNextUI;
import com.mmall.activity.UpShopUI;
import com.mmall.base.BaseApplication;

public final class UpShopNextClickListener implements View.OnClickListener {

	final UpShopUI activity;

	public UpShopNextClickListener(UpShopUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 传值存储页面给bean类
		// 若填写的信息有误，则提示错误信息，不成功
		UpShopUI.validateInput(activity);
		if (!UpShopUI.hasError(activity)) {
			BaseApplication.createStoreBean.setLogo(UpShopUI.getLogoPath(activity));
			// 存储名
			BaseApplication.createStoreBean.setDomain(UpShopUI.getDomainText(activity));
			// 公司感兴趣的东西
			BaseApplication.createStoreBean.setInterested(UpShopUI.getInterestText(activity));
			// 填写信息无误，则进入下一页
			UI.startUI(UpShopUI.getAppContext(), UpShopNextUI.class);
		} else {
			// The toast text is the screen's error message followed by the is_null string
			// resource.
			CustomToast.showError(UpShopUI.getHostActivity(activity), UpShopUI.getErrorMessage(activity) + activity.getResources().getString(R.string.is_null));
		}
	}
}
