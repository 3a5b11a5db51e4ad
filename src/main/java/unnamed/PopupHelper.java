package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mmall.R;

/**
 * A currency list popup. It is filled from the network and only shown once data arrives and an
 * anchor is set.
 */
public class PopupHelper {
	static final String TAG = PopupHelper.class.getSimpleName();  
	static boolean DEBUG = false ; 

	private Context context = null;
	private ViewGroup contentView = null;
	
	View anchorView;
	
	ListView listView = null;
	PopupWindow popupWindow = null;
	
	public PopupHelper(Context context) {
		super();
		this.context = context;
		
		contentView = (ViewGroup)((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.ui_currency_selection, null, true);
		
		int height = ViewGroup.LayoutParams.WRAP_CONTENT , width = ViewGroup.LayoutParams.WRAP_CONTENT ;
		popupWindow = new PopupWindow(contentView, width, height);
		listView = (ListView) contentView
				.findViewById(R.id.currency_selection_listView);
		// The layout's title bar belongs to the currency screen copy; the popup shows only the list.
		((View) contentView.findViewById(R.id.close).getParent()).setVisibility(View.GONE);
		
		listView.setOnItemClickListener(new CurrencyItemClickListener2(this));
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// The popup is given a background drawable so that touches outside it can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));  
		
		// The fetch starts in the constructor, so setAnchor must run before the result arrives or
		// the popup stays hidden.
		loadData();
	}
	
	public final void setAnchor(View anchor){
		anchorView = anchor ;
	}

	// At app start there is no anchor: the fetch the constructor started only refreshes the Currency table.
	public final void init(){
		setAnchor(null);
	}

	// The popup drops down under the anchor once the fetch has filled the list.
	public final void show(View anchor){
		setAnchor(anchor);
	}

	public final void loadData() {

		if(DEBUG) Log.w(TAG, "getData()") ;
		new CurrencyFetchTask(this, this.context).execute(new String[]{""});

	}
}
