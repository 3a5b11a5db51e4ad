/*
 * Shows a product's reviews: building the view inflates the review layout, finds the list,
 * praise-count, praise-percentage and empty-state views, then posts the product id, a fixed key
 * and the saved locale. The fragment passes itself to EvaluationResponseHandler2 with the request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

import java.util.List;

public class EvaluationFragment extends Fragment {

	static final String TAG = EvaluationFragment.class.getSimpleName();
	private View rootView;//商品详情评价视图（整体）
	Context context;//上下文环境
	TextView noDataView;//评价详情为空时的显示信息
	public String productKey;
	private TextView highPraiseNumber;//好评数量
	private TextView highPraisePercentage;//好评百分比

	ListView listView;//评价对话列表
	List evaluations;
	ProductEvaluationAdapter adapter;//商品评论界面的适配器
	public String productId;
	
	/**
	 * Only the product id goes into the arguments; productKey is kept in the field alone.
	 */
	public EvaluationFragment(String productAllPid,String productKey){
		this.productId = productAllPid;
		this.productKey = productKey;
		// Kept as an argument too, since the system recreates the fragment through the no-argument constructor
		Bundle arguments = new Bundle();
		arguments.putString("productId", productAllPid);
		setArguments(arguments);
	}
	
	/**
	 * Leaves productId null until onCreateView reads it back from the arguments.
	 */
	public EvaluationFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		context = getActivity();//获取当前的activity
		// Overwrites the field from the arguments, so the arguments must have been set before the
		// view is built.
		productId = getArguments().getString("productId");
		
		// With a null parent, the layout's root is inflated without the container's layout
		// parameters.
		rootView = inflater.inflate(R.layout.baby_product_evaluation, null);

		listView = (ListView) rootView.findViewById(R.id.produce_evaluation_list);
		highPraiseNumber = (TextView)rootView.findViewById(R.id.High_praise_number);
		highPraisePercentage = (TextView)rootView.findViewById(R.id.high_praise_percentage);
		
		noDataView = (TextView)rootView.findViewById(R.id.is_xq_buttom);
		
		RequestParams params = new RequestParams();//请求参数
		
		Log.d(TAG,"productallpid"+productId);
		params.add("proid", productId);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		
		// Falls back to "zh-CN" when no locale has been saved.
		String locale = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		params.put("lanage", locale);
			
		//请求参数
		Log.w(TAG, "params9999" + params);

		// Without a network no request is sent, and the inflated view is returned unfilled.
		if (NetworkUtil.isNetworkAvailable(this.context)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/product-comment.html", params,new EvaluationResponseHandler2(this));
		}
		
		return rootView;
	}
	
}
