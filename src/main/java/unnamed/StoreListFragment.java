/*
 * Shows a paged list of shops with pull-down refresh and pull-up load-more. The first page comes
 * through the base class request task started in init: doRequestInBackground fetches it and
 * onRequestFinished builds storeList and a new StoreAdapter. Later pulls go through loadPage,
 * which posts a page request. Its StorePageResponseHandler fills pageStoreList, then either
 * replaces the list (page 1) or appends to the adapter. pageNumber, totalPages, pageBean,
 * storeList, adapter and listView are shared with that handler and with the click handlers.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalritor.app.Fgm;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.StorePageBean;
import com.mmall.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class StoreListFragment extends Fgm implements
		PullRefreshListener2 {
	private static final String TAG = StoreListFragment.class.getSimpleName();
	/**
	 * Index into storeList of the chosen shop; RecommendMoreResponseHandler4 reads the shop at
	 * this position.
	 */
	int selectedIndex;
	List storeList;
	private LinearLayout storeLayout;
	StoreAdapter adapter;
	XListView listView;
	private EditText searchView;
	public StorePageBean.InfoArray currentStore;

	/**
	 * Last page that parsed, kept as a decimal string. StorePageResponseHandler updates it, and
	 * onRefresh and onLoadMore parse it back to an int.
	 */
	String pageNumber = "1";

	/**
	 * Page count from the most recent response. onLoadMore never requests a page beyond it.
	 */
	int totalPages;
	StorePageBean pageBean;
	/**
	 * Collects the shops of the page in flight. Every loadPage call recreates it, so the handler
	 * appends only that page's shops.
	 */
	List pageStoreList;

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.stort_fragment, null);
	}

	@Override
	protected void initControl() {
		storeLayout = (LinearLayout) findViewById(R.id.store_ll);
		listView = (XListView) findViewById(R.id.store_list);
		searchView = (EditText) findViewById(R.id.search_img_store);
		listView.setPullLoadEnable(true);// 上拉刷新
		listView.setPullRefreshEnable(true);// 下拉刷新
		// The fragment itself receives the onRefresh and onLoadMore callbacks.
		listView.setXListViewListener(this);
	}

	@Override
	protected void initControlEvent() {
		listView.setOnItemClickListener(new StoreItemClickListener(this));
		searchView.setOnClickListener(new SearchClickListener4(this));
	}

	@Override
	protected void init() {
		super.executeRequestTask(177756, false);
	}

	// Requests one page of shops; the handler replaces the list for page 1 and appends otherwise
	private void loadPage(String pageNumber) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("page", pageNumber);
		pageStoreList = new ArrayList();

		requestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		requestParams.put("lanage",
				AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Without a network no handler will run, so the pull indicators are stopped here instead.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			HttpClientUtil.post("http://testing.shop.example:80/api/shop-list.html?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp",
					requestParams, new StorePageResponseHandler(this, pageNumber));
		} else {
			CustomToast.showSuccessRes(context, R.string.no_network);
			listView.stopRefresh();
			listView.stopLoadMore();
		}

	}

	@Override
	public final void onRefresh() {
		// Both branches request page 1; the else branch first resets pageNumber so the stored
		// value matches the page being requested.
		if (Integer.parseInt(pageNumber) == 1) {
			loadPage("1");
			adapter.notifyDataSetChanged();
		} else {
			pageNumber = "1";
			loadPage(pageNumber);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onLoadMore() {
		// The next page is pageNumber plus one. For example, "2" with totalPages 3 requests page
		// "3", while "2" with totalPages 2 requests nothing.
		String nextPage = new StringBuilder()
				.append(Integer.parseInt(pageNumber) + 1).toString();
		if (!(Integer.parseInt(nextPage) > totalPages)) {
			loadPage(nextPage);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRequestPrepared() {
		super.setProgressViewId(R.id.store_ll);
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		// The locale preference, "zh-CN" when unset, is appended as the lanage query parameter.
		String httpURL = "http://testing.shop.example:80/api/shop-list.html?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp&lanage="
				+ AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		return httpTool.doGet(httpURL);
	}

	@Override
	protected void onRequestFinished(int requestCode, byte[] bytes,
			HttpTool tool) {
		// storeList is rebuilt from scratch, so if the body fails to parse the new adapter shows
		// an empty list.
		storeList = new ArrayList();
		String s2 = tool.bytes2String(bytes);
		pageBean = GJson.fromJson(s2, StorePageBean.class);
		if (pageBean != null) {
			HttpStatusHandler.handleHttpStatus(ui, pageBean.status);
			totalPages = Integer.valueOf(pageBean.data.totalPage)
					.intValue();
			// With one page or none there is nothing more to load, so pull-up is turned off while
			// pull-down stays on.
			if (totalPages == 1 || totalPages == 0) {
				listView.setPullLoadEnable(false);
				listView.setPullRefreshEnable(true);
			}
			// Each shop is copied field by field into a new InfoArray. currentStore is left
			// holding the last copy.
			StorePageBean.InfoArray infoArray[] = pageBean.getData()
					.getInfoArray();
			for (int i = 0; i < infoArray.length; i++) {
				currentStore = new StorePageBean.InfoArray();
				currentStore.setM_id(infoArray[i].getM_id());
				currentStore.setMuid(infoArray[i].getMuid());
				currentStore.setLogo(infoArray[i].getLogo());
				currentStore.setGst(infoArray[i].getGst());
				currentStore.setDomain(infoArray[i].getDomain());
				currentStore.setOfficer(infoArray[i].getOfficer());
				currentStore.setSelfemail(infoArray[i].getSelfemail());
				currentStore.setInterested(infoArray[i].getInterested());
				currentStore.setSelfcoun(infoArray[i].getSelfcoun());
				currentStore.setMdate(infoArray[i].getMdate());
				storeList.add(currentStore);
			}

		}

		// A new adapter replaces whatever list was shown before.
		adapter = new StoreAdapter(ui, storeList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int i, byte abyte0[], HttpTool tool) {

	}
}
