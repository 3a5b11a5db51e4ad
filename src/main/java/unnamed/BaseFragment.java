/*
 * Abstract fragment base whose subclasses supply the view and the data setup. onCreateView hands
 * view building to createContentView and keeps the result. onActivityCreated then calls initData,
 * so data setup runs only after the view exists and the host activity has been created.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class BaseFragment extends Fragment {  
	private View rootView;    
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	} 
	
	/**页面元素*/
	public abstract View createContentView(LayoutInflater inflater);
	/**初始化数据*/
	public abstract void initData();	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = createContentView(inflater);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
}
