/*
 * Shows the shops the user has collected in a list. Building the content view posts the session
 * token, currency id, locale and a fixed key to the server, with a CollectionShopHandler built on
 * this fragment as the callback. showCollection then turns a response string into list rows, or
 * into the empty-state note when there are no rows. The summaryView given to the constructor is
 * passed through to the adapter together with noteView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CollectionShopBeen;
import com.mmall.http.bean.CollectionShopBeen.CollectionShop;

import java.util.List;

public class CollectionShopFragment extends BaseFragment {

	static final String TAG = CollectionShopFragment.class.getSimpleName();
	private View rootView10;
	private CollectionShopAdapter adapter ;
	public static ListView goodsListView;
	private TextView summaryView;//收藏夹中的“删除”功能
	private TextView noteView;//没有数据时展示不同的布局
	String result;
	Dialog progressDialog;
	Activity activity;
	List items;
	
	public CollectionShopFragment() {
	}
	
	/**
	 * summaryView is only handed on to the adapter; with the no-argument constructor the adapter
	 * receives null.
	 */
	public CollectionShopFragment(TextView summaryView) {
		this.summaryView = summaryView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		progressDialog = LaterDialog.show(activity);
	}
	
	@Override
	public final void initData() {
		
	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		rootView10 = inflater.inflate(R.layout.goods_fragment, null);
		goodsListView = (ListView) rootView10.findViewById(R.id.collection_goods_fragment);
		noteView = (TextView) rootView10.findViewById(R.id.note_null);
		
		RequestParams params = new RequestParams();
		params.put("token",UserSession2.getToken());
		// When no currency or locale has been saved, the request falls back to currency id "8" and
		// locale "zh-CN".
		params.put("rate",AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		String locale = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		params.put("lanage", locale);
		
		// Without a network no request is sent, so the list stays empty and only a toast is shown.
		if(NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/my-collect-store.html", params, new CollectionShopHandler(this));
		}else{
			CustomToast.showSuccess(activity,this.getResources().getString(R.string.no_network));
		}
		return rootView10;
	}
	
	protected final void showCollection(String result) {
		
		Log.w(TAG, "result:" + result);
		CollectionShopBeen p = GJson.fromJson(result, CollectionShopBeen.class);
		// A response that fails to parse leaves both the list and the empty-state note untouched.
		if(p != null){
			CollectionShop[] data = p.data;
			items = GJson.toList(p.data);
			
			// An empty data array shows noteView instead of attaching an adapter.
			if(items.size() > 0){
				adapter = new CollectionShopAdapter(items, activity, summaryView, noteView);
				goodsListView.setAdapter(adapter);
				goodsListView.setOnItemClickListener(new CollectionShopItemClickListener(this));
			}else{
				noteView.setVisibility(View.VISIBLE);
			}
		}
	}
}
