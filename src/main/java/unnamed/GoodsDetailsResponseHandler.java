/*
 * Parses the product-detail reply and copies its fields into BabyDetailsActivity's state through
 * static setters, then fills the page. Nothing happens unless the bean parses and its status is
 * "1"; a failed request is ignored. The order is: name, minimum sale count, fee arrays and
 * spec/country lists are stored, and the country chooser is built. Then refreshView runs, and
 * prices, images, collect state, discount label and countdown are set. A product with no end time
 * whose pstype is not "0" shows an off-the-shelf toast, and the page is closed by a FinishRunnable
 * posted 2000 ms later.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.BabyDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * 请求产品详情数据回调 接口
 */
public final class GoodsDetailsResponseHandler
    extends AsyncHttpResponseHandler {

  final BabyDetailsActivity activity;

  public GoodsDetailsResponseHandler(BabyDetailsActivity babyDetailsActivity) {
    super();
    activity = babyDetailsActivity;
  }

  @Override
  public final void onSuccess(int statusCode, Header headers[], byte s[]) {
    String jsonObjectString = new String(s);
    Log.i(BabyDetailsActivity.getTag(), (new StringBuilder("jsonObjectString = ")).append(jsonObjectString).toString());
    BabyDetailsBean babyDetailsBean = GJson.fromJson(jsonObjectString,
        BabyDetailsBean.class);
    // Any other status leaves every field of the page unchanged.
    if (babyDetailsBean != null && babyDetailsBean.status.equals("1")) {
      if (!"".equalsIgnoreCase(BabyDetailsActivity.getQuantityInput(activity).getText().toString())) {
        Integer.valueOf(BabyDetailsActivity.getQuantityInput(activity).getText().toString())
            .intValue();
      }
      if (babyDetailsBean != null) {
        BabyDetailsBean.Data data = babyDetailsBean.data;
        BabyDetailsActivity.setProductName(activity, data.pname);
        BabyDetailsActivity.setDomain(activity, data.domain);
        BabyDetailsActivity.setMid(activity, data.mid);
        BabyDetailsActivity.setMinNumber(activity, data.minnumber); //最小起售数
        Log.i(BabyDetailsActivity.getTag(), (new StringBuilder(" mMinSalesNum = ")).append(
            BabyDetailsActivity.getMinSalesNum(activity)).toString());
        // The minimum count is read back as a string after being stored; null falls back to 1,
        // otherwise it is parsed, so "5" stores 5.
        if (BabyDetailsActivity.getMinSalesNum(activity) == null) {
          BabyDetailsActivity.setMinSalesNum(activity, 1);
        } else {
          BabyDetailsActivity.setMinSalesNum(activity, Integer.parseInt(BabyDetailsActivity
              .getMinSalesNum(activity)));
        }
        BabyDetailsActivity.setExpressFee(activity, data.expressfee); //获取快递费用列表
        BabyDetailsActivity.setSelfEmail(activity, data.selfemail);
        // Only the first entry becomes the current fee; for example, entries "8.0" and "12.0" give
        // 8.0, and a null or empty array leaves the previous value.
        if (BabyDetailsActivity.getExpressFees(activity) != null
            && BabyDetailsActivity.getExpressFees(activity).length > 0) {
          BabyDetailsActivity.setExpressFeeValue(activity,
              Double.valueOf(BabyDetailsActivity.getExpressFees(activity)[0]));
        }
        BabyDetailsActivity.setAddOneFee(activity, data.addonefee); //添对应数量产品 的快递费用
        // Same rule for the per-extra-item fee: the first entry, if any, becomes the current
        // value.
        if (BabyDetailsActivity.getAddOneFees(activity) != null
            && BabyDetailsActivity.getAddOneFees(activity).length > 0) {
          BabyDetailsActivity.setAddOneFeeValue(activity,
              Double.valueOf(BabyDetailsActivity.getAddOneFees(activity)[0]));
        }
        BabyDetailsActivity.setPsales(activity, data.psales);
        BabyDetailsActivity.setCountry(activity, data.country); //获取国家列表
        Log.i(BabyDetailsActivity.getTag(), (new StringBuilder("psales = ")).append(
            BabyDetailsActivity.getPsales(activity)).toString());
        // The chooser is built only when there is at least one spec; this branch indexes the
        // country ids at 0, so it relies on that array being non-empty too.
        if (BabyDetailsActivity.getPsales(activity) != null
            && BabyDetailsActivity.getPsales(activity).length > 0) {
          // The first spec and first country become the defaults, matching the adapter selection
          // of index 0 below.
          BabyDetailsActivity.setPsalesValue(activity, BabyDetailsActivity.getPsales(activity)[0]);
          BabyDetailsActivity.setCountryId(activity,
              BabyDetailsActivity.getCountryIds(activity)[0]);
          Log.i(BabyDetailsActivity.getTag(),
              (new StringBuilder("mCountryId = ")).append(
                  BabyDetailsActivity.getCountryId(activity)).toString());
          Log.i(BabyDetailsActivity.getTag(),
              (new StringBuilder("psales.length = ")).append(
                  BabyDetailsActivity.getPsales(activity).length).toString());
          BabyDetailsActivity.setCountryAdapter(activity, new CountryChooserAdapter(
              BabyDetailsActivity.getContext(activity), BabyDetailsActivity
                  .getCountryIds(activity)));
          // The list is bound before its adapter is set, and the selection listener is attached
          // last, after index 0 is marked and the adapter refreshed.
          BabyDetailsActivity.getListBinder(activity).bindList(
              BabyDetailsActivity.getCountryListView(activity));

          BabyDetailsActivity.getListBinder(activity).setContentAdapter(
              BabyDetailsActivity.getCountryAdapter(activity));

          BabyDetailsActivity.getCountryAdapter(activity).setSelected(0);
          BabyDetailsActivity.getCountryAdapter(activity).refresh();
          BabyDetailsActivity.getListBinder(activity).setOnItemSelectListener(
              new SpecSelectListener(this));
        }

        // This runs after the name, fees and spec defaults above are stored.
        activity.refreshView();

        BabyDetailsActivity.setProductId(activity, data.proid);
        Log.i(BabyDetailsActivity.getTag(),
            (new StringBuilder("data.proid = ")).append(data.proid).toString());
        BabyDetailsActivity.setCollectFlag(activity, data.iscollect);
        // Any iscollect value other than "0" shows the collected icon and text; "0" leaves the
        // views as they were.
        if (!BabyDetailsActivity.getCollectFlag(activity).equals("0")) {
          BabyDetailsActivity.getCollectIcon(activity).setImageResource(R.drawable.baby_selected);
          BabyDetailsActivity.getCollectText(activity).setText(
              activity.getResources().getString(R.string.already_collection));
        }
        BabyDetailsActivity.setBabyData(activity, data);
        BabyDetailsActivity.setImageUrls(activity, data.images);
        String pmprice = data.pmprice;
        String ppprice = data.ppprice;
        BabyDetailsActivity.getPriceView(activity).setText(
            BabyDetailsActivity.getPriceString(activity));
        BabyDetailsActivity.getOriginalPriceView(activity).setText(ppprice);
        BabyDetailsActivity.getMarketPriceView(activity).setText(pmprice);
        // setFlags replaces the whole flag set of the original-price paint rather than adding one
        // flag.
        BabyDetailsActivity.getOriginalPriceView(activity).getPaint().setFlags(16);
        String pstype = data.pstype;
        String image_big[] = data.img;
        // The slider gets the large image array, while the single image view below gets
        // data.images.
        BabyDetailsActivity.getImageSlider(activity).setImages(image_big);
        String petime = data.petime;
        Log.i(BabyDetailsActivity.getTag(),
            (new StringBuilder("petime aaaaaaaa= ")).append(data.petime).toString());
        // A null or empty petime hides the countdown.
        if (TextUtils.isEmpty(petime)) {
          BabyDetailsActivity.getCountdownView(activity).setVisibility(View.GONE);
        }
        // For example, pstype "2" with an empty petime shows the toast and closes the page after 2
        // s; pstype "0" with an empty petime only hides the countdown.
        if (TextUtils.isEmpty(petime) && !pstype.equals("0")) {
          CustomToast.showToast(
              BabyDetailsActivity.getPageContext(activity), activity.getResources().getString(
                  R.string.goods_already_off_the_shelf));
          (new Handler()).postDelayed(new FinishRunnable(this), 2000L);
        }

        BabyDetailsActivity.setCollectFlagUi(activity, data.iscollect);

        ImageLoader.getInstance().displayImage(data.images,
            BabyDetailsActivity.getImageView(activity));

        BabyDetailsActivity.setMinNumberDisplay(activity, data.minnumber);
        BabyDetailsActivity.getStockView(activity).setText(
            BabyDetailsActivity.getPriceString(activity));
        try {
          // A non-numeric pstype jumps to the catch, skipping the label and the countdown
          // entirely.
          BabyDetailsActivity.setLimitType(activity, Integer.parseInt(pstype));
          // Values 1 to 5 each pick a label, 0 hides the discount view, and any other number
          // leaves the label as it was.
          if (BabyDetailsActivity.getLimitType(activity) == 1)
          {
            BabyDetailsActivity.getDiscountLabel(activity).setText(R.string.baby_limit_discount);
          } else if (BabyDetailsActivity.getLimitType(activity) == 2)
          {
            BabyDetailsActivity.getDiscountLabel(activity).setText(R.string.baby_limit_discount1);
          } else if (BabyDetailsActivity.getLimitType(activity) == 3)
          {
            BabyDetailsActivity.getDiscountLabel(activity).setText(R.string.baby_limit_discount2);
          } else if (BabyDetailsActivity.getLimitType(activity) == 4)
          {
            BabyDetailsActivity.getDiscountLabel(activity).setText(R.string.baby_limit_discount3);
          } else if (BabyDetailsActivity.getLimitType(activity) == 5)
          {
            BabyDetailsActivity.getDiscountLabel(activity).setText(R.string.baby_limit_discount4);
          } else if (BabyDetailsActivity.getLimitType(activity) == 0) // 没有折扣
          {
            // INVISIBLE keeps the space in the layout.
            BabyDetailsActivity.getDiscountView(activity).setVisibility(View.INVISIBLE);
          }
          // The countdown is shown here and hidden again below when petime is empty, so it stays
          // visible only for a numeric pstype with a non-empty petime.
          BabyDetailsActivity.getCountdownView(activity).setVisibility(View.VISIBLE);
          Log.i(BabyDetailsActivity.getTag(), "mDaoJiShi.setVisibility(View.VISIBLE);");
          String now_time = data.now_time;
          String petime1 = data.petime;
          Log.i(BabyDetailsActivity.getTag(),
              (new StringBuilder("now_time = ")).append(now_time).toString());
          Log.i(BabyDetailsActivity.getTag(),
              (new StringBuilder("petime2 = ")).append(petime1).toString());
          if (!TextUtils.isEmpty(petime1)) {
            // Both server-supplied strings, the current time and the end time, are passed unparsed
            // to the activity.
            activity.startCountdown(now_time, petime1);
          } else {
            BabyDetailsActivity.getCountdownView(activity).setVisibility(View.GONE);
          }
        } catch (NumberFormatException e) {
          // The exception is only logged; the page keeps whatever was set before the failing
          // parse.
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte s[], Throwable throwable) {
  }
}
