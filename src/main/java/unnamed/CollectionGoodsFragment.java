/*
 * Shows the signed-in user's collected products. createContentView inflates the list layout and
 * posts a request with the session token, currency and locale. GoodsListResponseHandler then fills
 * goodsList and the adapter back into this fragment. ItemClickListener2 reads goodsList by
 * position, so taps only resolve once that reply has been handled. onCreate must run before
 * createContentView, because the handler shows and dismisses the progressDialog built there.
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
import com.mmall.http.bean.CollectionGoodsBeen;

import java.util.List;

/**
 * 收藏产品页面(收藏产品列表界面)
 *
 */
public class CollectionGoodsFragment extends BaseFragment {
    static final String TAG = CollectionGoodsFragment.class.getSimpleName();
    TextView totalView;
    /**
     * 用于显示收藏产品列表的控件。
     */
    ListView listView;
    Activity activity;
    CollectionGoodsAdapter adapter;
    private View rootView7;
    Dialog progressDialog;
    TextView emptyView;
    List goodsList;//收藏的产品
    CollectionGoodsBeen collectionBean;//收藏的产品响应结果


    /**
     * totalView is passed straight to CollectionGoodsAdapter; with the no-argument constructor it
     * stays null.
     */
    public CollectionGoodsFragment(TextView tt) {
        this.totalView = tt;

    }

    /**
     * Used by the system when it re-creates the fragment.
     */
    public CollectionGoodsFragment() {

    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = getActivity();
        // Built here so that GoodsListResponseHandler.onStart and onFinish show and dismiss the
        // same dialog.
        progressDialog = LaterDialog.show(activity);


    }

    @Override
    public final void initData() {

    }

    @Override
    public final View createContentView(LayoutInflater inflater) {
        rootView7 = inflater.inflate(R.layout.goods_fragment, null);
        listView = (ListView) rootView7.findViewById(R.id.collection_goods_fragment);
        emptyView = (TextView) rootView7.findViewById(R.id.note_null);

        RequestParams rp = new RequestParams();
        String token = UserSession2.getToken();
        Log.i(TAG, "token present = " + (token != null));
        rp.put("token", token);
        // Currency and locale fall back to these defaults when no preference has been stored.
        rp.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
        rp.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        rp.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClientUtil.post("https://shop-server.example/api/my-collect-product.html", rp, new GoodsListResponseHandler(this));
        } else {
            // Offline, no request is sent and goodsList stays null; the toast is skipped when the
            // fragment is not attached, since getResources needs a host.
            if (isAdded()) {
                CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
            }
        }


        listView.setOnItemClickListener(new ItemClickListener2(this));

        return rootView7;
    }


}
