/*
 * Builds a translucent, untitled dialog with the activity_later layout and keeps the latest one in
 * a static field; the dialog is not shown here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.mmall.R;

public final class LaterDialog {

	public static Dialog dialog = null;
	
	public static Dialog show(Activity activity){
		dialog = new Dialog(activity, R.style.Translucent_NoTitle_Dialog);
	    dialog.setContentView(R.layout.activity_later);
	    return dialog;
	}
}
