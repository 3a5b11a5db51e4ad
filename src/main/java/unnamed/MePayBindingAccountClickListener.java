/*
 * On click, reads the name column of the AcountInfo table through DBSingle and launches
 * MePayApplyUI with that name, using MePayBindingUI's static context. The table is named by the
 * bean's simple class name, so renaming that class changes the table queried.
 */
package unnamed;

import android.view.View;

import com.zalritor.sqlite.DBSingle;
import com.mmall.activity.MePayApplyUI;
import com.mmall.activity.MePayBindingUI;
import com.mmall.sqlite.bean.AcountInfo;

public final class MePayBindingAccountClickListener implements View.OnClickListener {
	
	final MePayBindingUI ui;
	
	public MePayBindingAccountClickListener(MePayBindingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		String accountName = DBSingle.getInstance().queryRowString(AcountInfo.class.getSimpleName(), "name");
		MePayApplyUI.launch(MePayBindingUI.getUIContext(), accountName);
	}
}
