/*
 * Hosts the shop home page. createContentView wires the views and listeners, then calls
 * loadHomeData; HomeDataResponseHandler handles the reply and writes hotList, recommendList,
 * discountList and their adapters back into this fragment. Helper listener classes reach into its
 * package-private fields, such as scrollView, btTop and topRightButton. A currency change in
 * preferences triggers loadHomeData again through CurrencyPreferenceListener. A tap on a grid
 * looks up the tapped product in the matching list and opens its details.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.zalritor.net.http.URLParams;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.customview.SlideShowView;
import com.mmall.http.bean.Home1Bean;
import com.mmall.http.bean.HomePageBean;
import com.mmall.widget.RightTopButton;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Static, so it keeps the id of the last product opened from any HomeFragment instance.
     */
    public static int cpro = 0;
    public boolean slider = true;
    static final String TAG = HomeFragment.class.getSimpleName();
    ProgressBar progressBar;
    ScrollView scrollView = null;
    SlideShowView slideShow = null;
    /**
     * Application context captured in onCreate; the search and popup listeners and onItemClick use
     * it.
     */
    Context appContext = null;
    RightTopButton topRightButton = null;
    private View rootView8;
    Button btTop;
    private LinearLayout ll_pp;
    private LinearLayout ll_rm;
    private LinearLayout ll_zg;
    Activity activity;

    List hotList;
    HotGridAdapter hotAdapter;
    GridView hotGrid;

    List recommendList;
    RecommendGridAdapter recommendAdapter;
    GridView recommendedGrid;

    List discountList;
    DiscountGridAdapter discountAdapter;
    GridView discountGrid;
    private EditText et_seach;
    private boolean isLoading = false;
    int slideOffset = 0;
    private int state = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Both are captured before createContentView, and the listeners and handlers read them
        // through these fields.
        appContext = getActivity().getApplicationContext();

    }

    @Override
    public final void initData() {

    }

    @Override
    public final View createContentView(LayoutInflater inflater) {
        rootView8 = inflater.inflate(R.layout.home_page_fragment, null);
        // CurrencyPreferenceListener refreshes this button when the currency changes.
        topRightButton = (RightTopButton) rootView8.findViewById(R.id.right_popon_window_home);
        topRightButton.setOnClickListener(new TopRightClickListener(this));
        // The listener is registered under this class's canonical name each time the view is
        // created.
        AppPreferences.getPreferences().registerOnChangeListener(HomeFragment.class.getCanonicalName(),
                new CurrencyPreferenceListener(this));
        scrollView = (ScrollView) rootView8.findViewById(R.id.home_VerticalScrollView);
        // Asks the scroll view's parents not to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);
        // 手势监听
        scrollView.setOnGenericMotionListener(new ScrollMotionListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener2(this));
        slideShow = (SlideShowView) rootView8.findViewById(R.id.advertising_img);
        btTop = (Button) rootView8.findViewById(R.id.button_top);
        btTop.setOnClickListener(new BackToTopClickListener(this));
        progressBar = (ProgressBar) rootView8.findViewById(R.id.home_page_progress);
        ll_pp = (LinearLayout) rootView8.findViewById(R.id.tuijian_ll);
        ll_rm = (LinearLayout) rootView8.findViewById(R.id.redian_ll);
        ll_zg = (LinearLayout) rootView8.findViewById(R.id.zg_ll);
        ll_pp.setOnClickListener(this);
        ll_rm.setOnClickListener(this);
        ll_zg.setOnClickListener(this);
        et_seach = (EditText) rootView8.findViewById(R.id.search_img_home);
        et_seach.setOnClickListener(new SearchClickListener3(this));
        recommendedGrid = (GridView) rootView8.findViewById(R.id.recommendedGrid);
        recommendedGrid.setOnItemClickListener(this);
        hotGrid = (GridView) rootView8.findViewById(R.id.hot_product_grid);
        hotGrid.setOnItemClickListener(this);
        discountGrid = (GridView) rootView8.findViewById(R.id.discount_grid);
        discountGrid.setOnItemClickListener(this);

        // Loading starts only after every view field is assigned, since the response handler
        // writes into the grids, slideshow and progress bar.
        loadHomeData();

        return rootView8;
    }

    /**
     * Sends currency and locale as query parameters built from Home1Bean, plus a fixed form field
     * in the POST body. CurrencyPreferenceListener also calls it when the currency changes, so it
     * may run many times over one view.
     */
    final void loadHomeData() {
        Home1Bean requestPar = new Home1Bean();
        // The defaults apply when the preference has not been set.
        requestPar.rate = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
        requestPar.lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");

        URLParams urlPar = new URLParams(requestPar);
        String urlParam = urlPar.toString();

        String url = "https://shop-server.example/api/index.html?" + urlParam;
        Log.w(TAG, "url:" + url);
        RequestParams rp = new RequestParams();
        rp.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        // Offline, no request is made and the grids keep whatever they showed before.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            HttpClientUtil.post(url, rp, new HomeDataResponseHandler(this));
        } else {
            CustomToast.showToast(getActivity(), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v) {
        // Each section header opens the same RecommendMoreUi screen, told apart only by its title
        // and the temp tag homeT, homeR or homeZ.
        switch (v.getId()) {
            case R.id.tuijian_ll:
                Intent intent = new Intent();
                intent.putExtra("title", this.getResources().getString(R.string.Mmall_recommended));
                intent.putExtra("temp", "homeT");
                intent.setClass(activity, RecommendMoreUi.class);
                activity.startActivity(intent);
                break;
            case R.id.redian_ll:
                Intent intent2 = new Intent();
                intent2.putExtra("title", this.getResources().getString(R.string.hot_product));
                intent2.putExtra("temp", "homeR");
                intent2.setClass(activity, RecommendMoreUi.class);
                activity.startActivity(intent2);
                break;
            case R.id.zg_ll:
                Intent intent3 = new Intent();
                intent3.putExtra("title", this.getResources().getString(R.string.discount_product));
                intent3.putExtra("temp", "homeZ");
                intent3.setClass(activity, RecommendMoreUi.class);
                activity.startActivity(intent3);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The grid's id picks the list to index, and position is only valid once
        // HomeDataResponseHandler has filled that list. recommendedGrid is backed by hotList, and
        // hot_product_grid is backed by recommendList.
        switch (parent.getId()) {
            case R.id.recommendedGrid:

                // For example, tapping the third cell of recommendedGrid reads hotList.get(2) and
                // opens the details for its allpid.
                int tt = ((HomePageBean.Data.Ishot) hotList.get(position)).getAllpid();
                cpro = tt;
                BabyDetailsActivity.start(appContext, cpro);

                break;
            case R.id.hot_product_grid:

                int tt1 = ((HomePageBean.Data.Isrecomm) recommendList.get(position)).getAllpid();
                cpro = tt1;
                BabyDetailsActivity.start(appContext, cpro);

                break;
            case R.id.discount_grid:

                int tt2 = ((HomePageBean.Data.Isdiscount) discountList.get(position)).getAllpid();
                cpro = tt2;
                BabyDetailsActivity.start(appContext, cpro);

                break;
        }
    }
}
