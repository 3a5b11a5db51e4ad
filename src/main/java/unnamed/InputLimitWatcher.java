/*
 * Watches an EditText on a shop form. After each edit it copies the text into the setter on the
 * shared BaseApplication.upShopBean chosen by the key string. Except for "selfemail", it also
 * trims input longer than maxLength and shows a message built from the hint and the limit. The
 * three-argument constructor stores the hint as the key, leaving hint null and maxLength 0.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.mmall.R;
import com.mmall.base.BaseApplication;

public final class InputLimitWatcher implements TextWatcher{
	
	private Context context;
	
	private EditText editText;
	
	private CharSequence lastText;
	
	private int selectionStart;
	
	private int selectionEnd;
	
	private int maxLength;
	
	private String hint;
	
	private String key;
	
	public InputLimitWatcher(Context context, EditText editText,
			String key,
			String hint, 
			int maxLength){
		this.context = context;
		this.editText = editText;
		this.key = key;
		this.hint = hint;
		this.maxLength = maxLength;
	}
	
	public InputLimitWatcher(Context context, EditText editText, String  hint){
		this.context = context;
		this.editText = editText;
		this.key = hint;
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i("********", "输入文本之前的状态");
		// afterTextChanged reads the text through this field; it stays null until the first edit
		// begins.
		lastText = s;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Log.i("********", "输入文字中的状态，count是一次性输入字符数"+count);
	}
 
	@Override
	public final void afterTextChanged(Editable s) {
		// This line reads lastText before the null check below, so it relies on beforeTextChanged
		// having run first.
		Log.i("********", "输入文字后的状态" + lastText.toString());
		selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
       if(null == lastText || lastText.toString().equals("")){
    	   
       }else{
    	   
    	   // Key matching ignores case; an unknown key updates no bean field but still goes
    	   // through the length check.
    	   if("officer".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setOfficer(lastText.toString());
    	   }else if("mobile".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setMobile(lastText.toString());
    	   }else if("phone".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setPhone(lastText.toString());
    	   }else if("selfemail".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setSelfemail(lastText.toString());
    	   }else if("descaddr".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setDescaddr(lastText.toString());	   
    	   }else if("selfcard".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setSelfcard(lastText.toString());
    	   }else if("gst".equalsIgnoreCase(key)){
    		   BaseApplication.upShopBean.setGst(lastText.toString());
    	   }
    	   
    	   
    	   // The email value is saved above but never length-limited.
    	   if("selfemail".equalsIgnoreCase(key)){
    		   return;
    	   }
    	   if(lastText.length() > maxLength){
    		   CustomToast.showSuccess(context, context.getResources().getString(R.string.name1) + hint + context.getResources().getString(R.string.name2) + maxLength);
    		   // Removes the character just before the cursor through the selection end. For
    		   // example, with limit 11 and a twelfth character typed at the end, delete(11, 12)
    		   // drops it.
    		   s.delete(selectionStart - 1, selectionEnd);
    		   int tempSelection = selectionStart;
    		   // Setting the text again runs the watcher callbacks on the shortened value.
    		   editText.setText(s);
    		   editText.setSelection(tempSelection);
    	   }
       }
	}

}
