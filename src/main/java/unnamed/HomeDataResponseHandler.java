/*
 * Turns the home-page reply into HomeFragment's advert slideshow and its three product grids.
 * onStart and onFinish swap the progress bar and the scroll view, so the page is hidden while
 * loading. onSuccess parses the JSON and passes the status to HttpStatusHandler. Only for status
 * "1" does it rebuild each section, storing the lists and adapters in the fragment, where
 * HomeFragment.onItemClick reads them by position.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.HomePageBean;

import org.apache.http.Header;

import java.util.ArrayList;

final class HomeDataResponseHandler extends AsyncHttpResponseHandler {
	final HomeFragment fragment;

	HomeDataResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		// The scroll view is set INVISIBLE rather than GONE, so it keeps its layout space while
		// the request runs.
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.scrollView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onFinish() {
		// Runs after success and failure alike, so the page is shown again even when no data
		// arrived.
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		String result = new String(responseBody);
		Log.w(HomeFragment.TAG, "result:" + result);

		HomePageBean homeData = GJson.fromJson(result, HomePageBean.class);
		if (homeData != null) {
			// The status goes to HttpStatusHandler before the success check, so non-success
			// statuses reach it too.
			HttpStatusHandler.handleHttpStatus(fragment.activity, homeData.status);

			if ("1".equalsIgnoreCase(homeData.status)) {// "1" means success
				if (null != homeData.data) {
					fragment.slideShow.refreshAdverts(homeData.data.advert);

					// hot/recommended/discounted data.
					HomePageBean.Data.Ishot[] hotSrc = homeData.data.getIshot();
					// A section is rebuilt only when its array is non-null and non-empty and its
					// first entry is non-null; otherwise the fragment keeps its previous list and
					// adapter for that grid. For example, three hot entries yield a three-item
					// hotList and a three-cell grid.
					if ((hotSrc != null) && (hotSrc.length > 0) && (hotSrc[0] != null)) {
						fragment.hotList = new ArrayList();
						for (int i = 0; i < hotSrc.length; i++) {
							int allpid = hotSrc[i].getAllpid();
							String pname = hotSrc[i].getPname();
							String iimg1 = hotSrc[i].getIimg1();
							String pmprice = hotSrc[i].getPmprice();
							String ppprice = hotSrc[i].getPpprice();
							int proid = hotSrc[i].getProid();
							String mid = hotSrc[i].getMid();
							String cdate = hotSrc[i].getCdate();
							String products = hotSrc[i].getProducts();
							String cshop = hotSrc[i].getCshop();
							String aimg = hotSrc[i].getAimg();

							// Each entry is copied into a fresh object rather than reusing the
							// parsed one.
							HomePageBean.Data.Ishot recommendData = new HomePageBean.Data.Ishot(allpid, pname,
									iimg1, ppprice, pmprice, proid, mid, cdate, products, cshop, aimg);
							fragment.hotList.add(recommendData);

						}
						fragment.hotAdapter = new HotGridAdapter(fragment.activity, fragment.hotList);
						// Hot entries go to recommendedGrid; HomeFragment.onItemClick reads
						// hotList for that grid id, so the two pairings must change together.
						fragment.recommendedGrid.setAdapter(fragment.hotAdapter);
					}

					// 热点产品
					HomePageBean.Data.Isrecomm[] recommendSrc = homeData.data.getIsrecomm();
					if ((recommendSrc != null) && (recommendSrc.length > 0) && (recommendSrc[0] != null)) {
						int allpid = 0;
						String pname = "";
						String iimg1 = "";
						String pmprice = "";
						String ppprice = "";
						int proid = 0;
						// Here mid is an int, while the hot section reads it as a String.
						int mid = 0;
						String cdate = "";
						String products = "";
						String cshop = "";
						String aimg = "";
						fragment.recommendList = new ArrayList();
						for (int i = 0; i < recommendSrc.length; i++) {
							allpid = recommendSrc[i].getAllpid();
							pname = recommendSrc[i].getPname();
							iimg1 = recommendSrc[i].getIimg1();
							pmprice = recommendSrc[i].getPmprice();
							ppprice = recommendSrc[i].getPpprice();
							proid = recommendSrc[i].getProid();
							mid = recommendSrc[i].getMid();
							cdate = recommendSrc[i].getCdate();
							products = recommendSrc[i].getProducts();
							cshop = recommendSrc[i].getCshop();
							aimg = recommendSrc[i].getAimg();

							HomePageBean.Data.Isrecomm hotData = new HomePageBean.Data.Isrecomm(allpid, pname,
									iimg1, ppprice, pmprice, proid, mid, cdate, products, cshop, aimg);
							fragment.recommendList.add(hotData);
						}
						fragment.recommendAdapter = new RecommendGridAdapter(fragment.activity, fragment.recommendList);
						// Recommended entries go to hotGrid, and onItemClick reads recommendList
						// for the hot_product_grid id, mirroring the pairing above.
						fragment.hotGrid.setAdapter(fragment.recommendAdapter);

					}

					HomePageBean.Data.Isdiscount[] discountSrc = homeData.data.getIsdiscount();
					if ((discountSrc != null) && (discountSrc.length > 0) && (discountSrc[0] != null)) {
						int allpid = 0;
						String pname = "";
						String iimg1 = "";
						String pmprice = "";
						String ppprice = "";
						int proid = 0;
						int mid = 0;
						String cdate = "";
						String products = "";
						String cshop = "";
						String aimg = "";
						fragment.discountList = new ArrayList();
						for (int i = 0; i < discountSrc.length; i++) {
							allpid = discountSrc[i].getAllpid();
							pname = discountSrc[i].getPname();
							iimg1 = discountSrc[i].getIimg1();
							pmprice = discountSrc[i].getPmprice();
							ppprice = discountSrc[i].getPpprice();
							proid = discountSrc[i].getProid();
							mid = discountSrc[i].getMid();
							cdate = discountSrc[i].getCdate();
							products = discountSrc[i].getProducts();
							cshop = discountSrc[i].getCshop();
							aimg = discountSrc[i].getAimg();

							HomePageBean.Data.Isdiscount discountData = new HomePageBean.Data.Isdiscount(allpid, pname,
									iimg1, ppprice, pmprice, proid, mid, cdate, products, cshop, aimg);

							fragment.discountList.add(discountData);

						}
						fragment.discountAdapter = new DiscountGridAdapter(fragment.activity, fragment.discountList);
						// discountList backs discountGrid, matching the discount_grid case in
						// HomeFragment.onItemClick.
						fragment.discountGrid.setAdapter(fragment.discountAdapter);
					}
				}
			}
		}
	}

	/**
	 * A failed request changes nothing here; onFinish still restores the page visibility.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
