/*
 * Holder for one language row's three child views and the entry the row currently shows; the
 * adapter stores it as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.http.bean.LanguageSelection2Bean;

public final class LanguageSelectionViewHolder {
	public ImageView leftImage;
	public TextView text;
	public ImageView rightImage;
	public LanguageSelection2Bean.data data;
}
