/*
 * Submits the shop application. Without the agreement flag set by AgreeCheckListener, it only
 * shows the agree toast. With the flag set, it validates the screen. When there is no error, it
 * copies the remaining fields and the session token into BaseApplication.createStoreBean, fills
 * the upload image list in logo, self image, Gst image order and starts a CreateShopTask. A
 * validation error shows its message followed by the is-null text.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.base.BaseApplication;

public final class ShopSubmitClickListener implements View.OnClickListener {
	public ShopSubmitClickListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		if (UpShopSubmitUI.isValid(ui)) {
			// Validation runs before hasError and getErrorMessage so that both reflect the current
			// input.
			UpShopSubmitUI.validateInput(ui);
			if (!UpShopSubmitUI.hasError(ui)) {
				BaseApplication.createStoreBean
						.setSelfcard(UpShopSubmitUI.getSelfCard(ui));
				BaseApplication.createStoreBean
						.setGst(UpShopSubmitUI.getGst(ui));
				BaseApplication.createStoreBean
						.setSelfimg(UpShopSubmitUI.getSelfImage(ui));
				BaseApplication.createStoreBean
						.setGstimg(UpShopSubmitUI.getGstImage(ui));
				BaseApplication.createStoreBean
						.setToken(UserSession2.getToken());
				// each present image slot adds one entry, empty when no image was chosen
				try {
					// A null path skips its slot entirely, so the list can hold fewer than three
					// entries. Example: logo null, self image "a.jpg" and Gst image "" give
					// ["a.jpg", ""].
					if (BaseApplication.createStoreBean.getLogo() != null) {
						UpShopSubmitUI.prepareLogoUpload(ui);
						if (!BaseApplication.createStoreBean.getLogo()
								.equalsIgnoreCase("")) {
							UpShopSubmitUI.getUploadImages(ui).add(
									BaseApplication.createStoreBean.getLogo());
						} else {
							UpShopSubmitUI.getUploadImages(ui).add("");
						}
					}
					if (BaseApplication.createStoreBean.getSelfimg() != null) {
						UpShopSubmitUI.prepareSelfImageUpload(ui);
						if (!BaseApplication.createStoreBean.getSelfimg()
								.equalsIgnoreCase("")) {
							UpShopSubmitUI.getUploadImages(ui).add(
									BaseApplication.createStoreBean.getSelfimg());
						} else {
							UpShopSubmitUI.getUploadImages(ui).add("");
						}
					}
					if (BaseApplication.createStoreBean.getGstimg() != null) {
						UpShopSubmitUI.prepareGstImageUpload(ui);
						if (!BaseApplication.createStoreBean.getGstimg()
								.equalsIgnoreCase("")) {
							UpShopSubmitUI.getUploadImages(ui).add(
									BaseApplication.createStoreBean.getGstimg());
						} else {
							UpShopSubmitUI.getUploadImages(ui).add("");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The task starts even when an exception above left the upload list only partly
				// filled.
				new CreateShopTask(ui).execute();
			} else {
				CustomToast
						.showSuccess(UpShopSubmitUI.getHostActivity(ui),
								UpShopSubmitUI.getErrorMessage(ui)
										+ ui.getResources()
												.getString(R.string.is_null));
			}
		} else {
			CustomToast.showSuccessRes(UpShopSubmitUI.getAppContext(),
					R.string.me_agreeMmall);
		}
	}

	final UpShopSubmitUI ui;
}
