/*
 * Loads and shows the introduction for one product. When its view is created, it reads the goods
 * id from the fragment arguments and shows a loading dialog. It then posts the id, a fixed key
 * value and the stored locale to the server. The reply goes to BabyIntroResponseHandler, which
 * gets this fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

public final class BabyIntroFragment extends Fragment{


	private Dialog loadingDialog;

	private Activity activity;
	
	
	WebView introWebView;
	TextView bottomTextView;
	
	public String goodsId;
		
	private View rootView;

	
	public BabyIntroFragment(String goodsId2){
		super();
		goodsId = goodsId2;
		// Kept as an argument too, since the system recreates the fragment through the no-argument constructor
		Bundle arguments = new Bundle();
		arguments.putString("goodsId", goodsId2);
		setArguments(arguments);
	}


    public BabyIntroFragment() {
        super();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		activity = getActivity();
		// The id comes from the arguments, not the field, so the one-argument constructor must
		// have set them before this runs.
		goodsId = getArguments().getString("goodsId");
		
		rootView = inflater.inflate(R.layout.baby_goods_introdoce_grid, null);
		
		
		loadingDialog  = LaterDialog.show(activity);
		introWebView = (WebView) rootView.findViewById(R.id.goods_introduce_webview);
		bottomTextView = (TextView) rootView.findViewById(R.id.is_buttom);
		
		RequestParams params = new RequestParams();
		params.add("allpid", goodsId);
		
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// Falls back to zh-CN when no Key_Locale preference is stored.
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));//获取语言
		 
		Log.d("TAG", "parmas909090:"+params);
				
		// With no network, nothing is posted and the inflated view is returned as is.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://shop.example:80/api/view.html", params,  new BabyIntroResponseHandler(BabyIntroFragment.this));
		}
		
		return rootView;
	}
	
}
