/*
 * Turns the product details response into cart page state and shows the attribute popup. onSuccess
 * parses the JSON into a BabyDetailsBean and, when the status is "1", copies its fields into the
 * fragment. It then builds the attribute choices from the goods id, color and size given to the
 * constructor, and sets the name and image. It sets detailsLoaded last, and onFinish reads that
 * flag to decide whether to open the popup. onFailure does nothing, so a failed request never
 * opens it.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.BabyDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * Response handler for the product details request
 */
final class BabyDetailsResponseHandler extends AsyncHttpResponseHandler {
    final ShoppingCartFragment cartPage;
    private final String goodsId;
    private final String goodsColor;
    private final String goodsSize;
    /**
     * Written only by onSuccess and read by onFinish; stays false if the response is rejected or
     * parsing stops early.
     */
    private boolean detailsLoaded;

    BabyDetailsResponseHandler(ShoppingCartFragment pp1, String id, String color, String chiCun) {
        super();
        cartPage = pp1;
        goodsId = id;
        goodsColor = color;
        goodsSize = chiCun;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the body with the platform default charset.
        String jsonObjectString = new String(responseBody);
        Log.i(ShoppingCartFragment.TAG, "jsonObjectString = " + jsonObjectString);
        BabyDetailsBean babyDetails = GJson.fromJson(jsonObjectString, BabyDetailsBean.class);
        // Any status other than "1" leaves the fragment untouched and the popup closed.
        if (babyDetails != null && babyDetails.status.equals("1") && babyDetails != null) {
            BabyDetailsBean.Data data = babyDetails.data;
            cartPage.sizeLabelText = data.pname;
            cartPage.selectedStyle = data.mid;
            cartPage.colorLabelText = data.minnumber;
            Log.i(ShoppingCartFragment.TAG, " mMinSalesNum = " + cartPage.colorLabelText);
            // A missing minnumber gives a value of 1. Otherwise the text is parsed and both
            // indexes take it, so "3" sets each to 3; non-numeric text throws
            // NumberFormatException.
            if (cartPage.colorLabelText == null) {
                cartPage.selectedSizeIndex = 1;
            } else {
                cartPage.selectedColorIndex = Integer.parseInt(cartPage.colorLabelText);
                cartPage.selectedSizeIndex = cartPage.selectedColorIndex;
            }
            cartPage.sizeIds = data.expressfee;
            cartPage.productName = data.selfemail;
            // Only the first entry is used as the price, for example {"12.5", "9"} gives 12.5. A
            // null or empty array leaves the previous priceValue in place.
            if (cartPage.sizeIds != null && cartPage.sizeIds.length > 0) {
                cartPage.priceValue = Double.valueOf(cartPage.sizeIds[0]);
            }
            cartPage.colorIds = data.addonefee;
            // Same first-entry rule as the price above, applied to marketPrice.
            if (cartPage.colorIds != null && cartPage.colorIds.length > 0) {
                cartPage.marketPrice = Double.valueOf(cartPage.colorIds[0]);
            }
            cartPage.inchIds = data.psales;
            cartPage.valueIds = data.country;
            Log.i(ShoppingCartFragment.TAG, "psales = " + cartPage.inchIds);
            // valueIds is read at index 0 whenever inchIds is non-empty, so it must be at least
            // as long.
            if (cartPage.inchIds != null && cartPage.inchIds.length > 0) {
                cartPage.sizeSummary = cartPage.inchIds[0];
                cartPage.colorSummary = cartPage.valueIds[0];
                Log.i(ShoppingCartFragment.TAG, "mCountryId = " + cartPage.sizeSummary);
                Log.i(ShoppingCartFragment.TAG, "psales.length = " + cartPage.inchIds.length);
            }
            cartPage.productId = data.proid;
            // Receives the constructor's goods id, color and size together with the parsed data.
            ShoppingCartFragment.showAttributeChoices(cartPage, data, goodsId, goodsColor, goodsSize);
            cartPage.nameText.setText(cartPage.sizeLabelText);
            // Universal Image Loader fetches the image asynchronously into productImage.
            ImageLoader.getInstance().displayImage(data.images, cartPage.productImage);
            // Set only after every step above has finished.
            detailsLoaded = true;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public final void onFinish() {
        // The popup is shown only when the details for this product were loaded.
        if (!detailsLoaded) {
            return;
        }
        cartPage.popupWindow.showAtLocation(cartPage.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ShoppingCartFragment.dimWindow(cartPage);
    }
}
