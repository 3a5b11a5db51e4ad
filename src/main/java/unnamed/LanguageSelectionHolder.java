/*
 * Caches a language row's image, name text and radio image, plus the data element currently bound
 * to it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.http.bean.LanguageSelection2Bean;

public final class LanguageSelectionHolder{
	
	public ImageView leftImage;
	
	public TextView text;
	
	public ImageView rightImage;
	
	public LanguageSelection2Bean.data item;
}
