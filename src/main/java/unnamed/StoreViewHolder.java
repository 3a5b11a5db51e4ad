/*
 * Caches a stort_item row's logo and five text views; StoreAdapter fills it once and keeps it in
 * the row's tag.
 */
package unnamed;

import android.widget.TextView;

import com.mmall.customview.RoundImageView;

public final class StoreViewHolder {  
	public RoundImageView logoView;
    public TextView domainView;  
    public TextView selfEmailView;  
    public TextView interestedView;
    public TextView selfCountView;
    public TextView mDateView;
}
