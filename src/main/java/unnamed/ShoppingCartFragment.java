/*
 * Shows the signed-in user's shopping cart from the local shoppingcart table, grouped per shop id
 * (mid) and filtered by the stored user name, and keeps a running checked total in the sum text.
 * Most behaviour lives in package-level static helpers that take the fragment as an argument, so
 * listeners, load tasks and response handlers in other classes can reach its fields. Editing runs
 * in three steps: requestProductView clears the change flags and fetches product details,
 * showAttributeChoices fills the chooser grids and asks for the matching price and stock, and
 * updateCartAttributes or the quantity helpers write the edited row back. Quantity edits recompute
 * line price and shipping from the stored unit price and fees.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.Fgm;
import com.zalritor.net.http.HttpTool;
import com.zalritor.sqlite.DBSingle;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.autoview.CustomListView;
import com.mmall.base.BaseApplication;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.BabyDetailsBean;
import com.mmall.http.bean.ShopMeaaageBeen;
import com.mmall.sqlite.bean.ShoppingCart;
import com.mmall.widget.RightTopButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnClickListener only to close the attribute popup from its dismiss icon; the other
 * controls get dedicated listener objects that receive this fragment.
 */
public class ShoppingCartFragment extends Fgm implements View.OnClickListener{
	static final String TAG = ShoppingCartFragment.class.getSimpleName();
	
	private Button checkoutButton;
	RightTopButton rightTopButton;
	LinearLayout cartInfoLayout;
	LinearLayout emptyCartLayout;
	LinearLayout settlementLayout;
	
	public LinearLayout contentLayout;
	public RelativeLayout titleLayout;

	PopupWindow popupWindow;
	private int popupHeight;
	private LinearLayout buttonLayout;
	
	TextView sumText;
	CheckBox selectAllBox;
	int checkedCount = 0;
	int selectedCount = 0;
	int itemCount = 0;
	List selectedIds = new ArrayList();
	/**
	 * Static, so the running total is shared by every instance and outlives any one fragment;
	 * resetCartState zeroes it and updateTotalPrice adds to or subtracts from it.
	 */
	static double totalPrice = 0;
	static boolean allChecked = false;
	/**
	 * Set to 1 by setRefreshFlag; nothing in this class reads or clears it.
	 */
	static int refreshFlag;
	List checkedList = new ArrayList();
	/**
	 * One inner list of checkboxes per group; setAllItemsChecked walks every box in every group.
	 */
	List<List<CheckBox>> colorCheckBoxes = new ArrayList<List<CheckBox>>();
	/**
	 * Receives one cart list per queryShopCarts call, in call order.
	 */
	List shopCartLists = new ArrayList();
	List queriedCarts = new ArrayList();
	List sizeCarts = new ArrayList();
	List<ShoppingCart> pendingIds = new ArrayList<ShoppingCart>();
	List pendingItems = new ArrayList();
	
	HashMap stockMap = new HashMap();
	HashMap priceMap = new HashMap();
	HashMap<String, Boolean> sizeMap = new HashMap<String, Boolean>();
	private HashMap colorMap = new HashMap();
	private HashMap inchMap = new HashMap();
	
	double sumPrice; // sum of the prices of one shop's carts
	
	double shippingFee;

	List<ShoppingCart> sizeList = new ArrayList<ShoppingCart>();
	List<List<ShoppingCart>> colorList = new ArrayList<List<ShoppingCart>>();
	List<List<ShoppingCart>> checkedStoreGoods = new ArrayList<List<ShoppingCart>>();
	HashMap<String, List<ShoppingCart>> storeGoodsMap;
	List inchList = new ArrayList();
	
	int gridColumns;
	
	/**
	 * The pattern keeps two decimals and appends a literal space, so 13.5 formats as "13.50 ".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00 "); 
    
	Button updateButton;
	CustomListView sizeGrid, colorGrid, inchGrid;
	TextView sizeLabel, colorLabel, inchLabel;
	TextView nameText, priceText, stockText;
	ImageView productImage;
	private ImageView dismissButton;
	LinearLayout sizeLayout, colorLayout, inchLayout;
	
	protected String shopId;
	protected String shopName;
	protected String productName, productTitle;
	
	HashMap unitMap;
	
	Double marketPrice;
	Double priceValue;
	/**
	 * Unit price for the chosen attribute combination; updateCartAttributes multiplies it by the
	 * capped quantity, so it must be non-null then.
	 */
	protected Double pricedValue;
	/**
	 * Stock of the chosen combination, kept as text; updateCartNumber and updateCartAttributes
	 * parse it as an integer.
	 */
	protected String stock;
	
	protected String selectedStyle;
	protected String productId;
	String selectedSize;
	String selectedSizeId;
	protected Double unitPrice;
	protected String selectedColorKey;	
	protected String selectedColor;
	protected String selectedColorId;
	protected String selectedInchKey;
	protected String selectedInch;
	protected String selectedInchId;
	protected Double expressFee;
    /**
     * Sent as attr1 by requestSelectedAttrPrice, with selectedColorKey and selectedInchKey as
     * attr2 and attr3.
     */
    String selectedSizeKey;

	String sizeSummary, colorSummary, sizeAttrName, colorAttrName;
	ArrayList<String> sizeNames, colorNames, inchNames;
	ArrayList<String> sizeKeys, colorKeys, inchKeys;
	String[] sizeIds, colorIds, inchIds, valueIds;
	
	SizeChooserAdapter sizeAdapter;
	ColorChooserAdapter colorAdapter;
	InchChooserAdapter inchAdapter;

	String colorLabelText, sizeLabelText, inchLabelText;
	ShopMeaaageBeen.Data shopData;
	String searchKey;
	String summaryText;
	List itemList, cartList, itemsCache;
	List<Double> cartList1;
	RelativeLayout rootLayout;
	
	List checkedItems;

	/**
	 * attrValue is used as the quantity in updateCartAttributes and must parse as an integer when
	 * that runs.
	 */
	String attrKey, attrValue;
	String inchAttrName;
	String currency, locale;

	String cartTitle;

	/**
	 * _id of the cart row being edited in the popup; updateCartAttributes writes to this row.
	 */
	int cartItemId;
	
	int selectedSizeIndex, selectedColorIndex;
	
	/**
	 * Set by the mark helpers when the user picks a new value in the popup and cleared by
	 * requestProductView; updateCartAttributes writes an attribute's name and id columns only when
	 * its flag is set.
	 */
	boolean sizeChanged = false;
	boolean colorChanged = false;
	boolean inchChanged = false;

	double totalAmount;
	
	/**
	 * Returns 0 for NaN; otherwise rounds half up to two places on the exact binary value of the
	 * double, so 3.456 gives 3.46 but 1.005, stored as slightly less than 1.005, gives 1.0.
	 * Infinite input makes the BigDecimal constructor throw NumberFormatException.
	 */
	public static double roundPrice(double price) {
		if (Double.isNaN(price)) {
			return 0d;
		} else {
    	BigDecimal temp = new BigDecimal(price);
    	temp = temp.setScale(2, BigDecimal.ROUND_HALF_UP);
    	return temp.doubleValue();
		}
    }

	static void setRefreshFlag() {
		refreshFlag = 1;
	}

	/**
	 * These three setters let the grid click listeners in other classes record which attribute the
	 * user changed.
	 */
	static void markSizeChanged(ShoppingCartFragment fragment) {
		fragment.sizeChanged = true;
	}

	static void markColorChanged(ShoppingCartFragment fragment) {
		fragment.colorChanged = true;
	}

	static void markInchChanged(ShoppingCartFragment fragment) {
		fragment.inchChanged = true;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle saveInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied to the
		// root view.
		View contentView = layoutInflater.inflate(R.layout.shopping_cart, null);
		return contentView;
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void initControl() {
		// Pixel value used later as grid spacing in showAttributeChoices.
		gridColumns = DensityUtil.getTenDpInPx(ui) ; 
		sumText = (TextView) findViewById(R.id.shopping_sum);
		// Currency symbol or code from preferences, empty if unset, followed by a zero total.
		sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");
		selectAllBox = (CheckBox) findViewById(R.id.total_price);
		checkoutButton = (Button) findViewById(R.id.go_jiesuan);
		rightTopButton = (RightTopButton) findViewById(R.id.shopping_right_popon_window);
		cartInfoLayout = (LinearLayout) findViewById(R.id.shangping_car_info);
		emptyCartLayout = (LinearLayout) findViewById(R.id.shoppingIsnull);
		settlementLayout = (LinearLayout) findViewById(R.id.id_settlement_layout);
		
		rightTopButton.setOnClickListener(new PageClickListener(this));
		
		// The attribute chooser is a separate layout owned by the popup window, so its views are
		// looked up on item rather than on the fragment view; buttonLayout below comes from the
		// fragment view instead.
		View item = LayoutInflater.from(ui).inflate(R.layout.baby_size_choose2, null);
		updateButton = (Button) item.findViewById(R.id.update_attr);				
		productImage = (ImageView) item.findViewById(R.id.size_choose_product_img);
		nameText = (TextView) item.findViewById(R.id.size_choose_name_txt);
		priceText = (TextView) item.findViewById(R.id.size_choose_price_txt);
		stockText = (TextView) item.findViewById(R.id.size_choose_inventory_txt);
		sizeLayout = (LinearLayout) item.findViewById(R.id.id_size_choose_Linear);
		colorLayout = (LinearLayout) item.findViewById(R.id.id_color_Linear);
		inchLayout = (LinearLayout) item.findViewById(R.id.id_inch_Linear);
		buttonLayout = (LinearLayout) findViewById(R.id.linear_button);
		sizeGrid = (CustomListView) item.findViewById(R.id.id_size_choose_Grid);
		colorGrid = (CustomListView) item.findViewById(R.id.id_color_grid);
		inchGrid = (CustomListView) item.findViewById(R.id.id_inch_grid);
		
		sizeLabel = (TextView) item.findViewById(R.id.chicun_text);
		colorLabel = (TextView) item.findViewById(R.id.color_text);
		inchLabel = (TextView) item.findViewById(R.id.inch_text);
		
		dismissButton = (ImageView)item.findViewById(R.id.dismiss_popupwindow);
		dismissButton.setOnClickListener(this);
		
		popupHeight = ui.getWindowManager().getDefaultDisplay().getHeight() - 150;
		
		popupWindow = new PopupWindow(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// A non-null background together with outside-touchable and focusable lets taps outside
		// the popup and the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());		
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);	
		int screenHeight = ui.getWindowManager().getDefaultDisplay().getHeight();
		Log.e(TAG, "screenHeight = " + screenHeight);
		// Overrides the MATCH_PARENT height given to the constructor; a 1920-pixel-tall display
		// gives a popup 1152 pixels high.
		popupWindow.setHeight(screenHeight * 3 / 5);		
		
		popupWindow.setOnDismissListener(new CartPopupDismissListener(this));
	}

	/**
	 * Sets every checkbox in every group to the same state; an empty group list changes nothing.
	 */
	static void setAllItemsChecked(ShoppingCartFragment fragment, boolean checked) {
		Iterator iterator = fragment.colorCheckBoxes.iterator();
		while (iterator.hasNext()) {
			for (CheckBox box : (List<CheckBox>) iterator.next()) {
				box.setChecked(checked);
			}
		}
	}

	@Override
	protected void initControlEvent() {
		checkoutButton.setOnClickListener(new CheckoutClickListener(this));	

		// click the total price checkbox to select all items
		selectAllBox.setOnCheckedChangeListener(new CartCheckedChangeListener(this));

		// The registration key is the class's canonical name, not anything tied to this instance.
		AppPreferences.getPreferences().registerOnChangeListener(
        		ShoppingCartFragment.class.getCanonicalName(), new CurrencyPrefsListener(this));
	}
	@Override
	protected void onRequestFinished(int statusCode, byte[] data, HttpTool httpTool) {
	}

	@Override
	protected void onRequestPrepared() {
	}

	@Override
	protected void onSubmitFinished(int statusCode, byte[] data,
			HttpTool httpTool) {
	}

	@Override
	protected void onSubmitPrepared() {
	}

	@Override
	protected void init() {
	}
	
	@Override
    public void onResume() {
    	
    	// Dumps the cart table before the lifecycle call, so the log shows the rows as they stand
    	// when the cart page reappears.
    	DBSingle.getInstance().printTable(ShoppingCart.class);
    	
        super.onResume();

        // The cart is reloaded here only when BaseApplication.debugMode is set; otherwise the page
        // shows the empty hint, hides the settlement bar and clears the list, whatever the table
        // holds.
        if (BaseApplication.debugMode) {

			// State is cleared before the load task starts so it begins from empty lists and a
			// zero total; the select-all box is unchecked for the same reason.
			resetCartState();
			selectAllBox.setChecked(false);
			ShoppingCartLoadTask task = new ShoppingCartLoadTask(this);
			task.execute();
			
			sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");

			// every time refreshing, remove the previous views in the list layout.
			cartInfoLayout.removeAllViews();

		} else {
			
			// every time refreshing, show the empty hint.
			emptyCartLayout.setVisibility(View.VISIBLE);
			settlementLayout.setVisibility(View.GONE);
			cartInfoLayout.removeAllViews();

			sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");

		}
        
    }
	
	/**
	 * Shows the cart list and settlement bar and empties the per-load collections and the static
	 * total; every reload path in this class runs this first. It does not touch the sum text,
	 * which callers reset themselves.
	 */
	final void resetCartState() {
		emptyCartLayout.setVisibility(View.GONE);
		settlementLayout.setVisibility(View.VISIBLE);
		pendingItems.clear();
		stockMap.clear();
		inchMap.clear();
		pendingIds.clear();
		shopCartLists.clear();
		queriedCarts.clear();
		colorCheckBoxes.clear();
		sizeList.clear();
		colorList.clear();
		inchList.clear();
		selectedIds.clear();
		checkedList.clear();
		totalPrice = 0;
	}

	/**
	 * Opens the top-right menu anchored at the given view.
	 */
	static void showMenuPopup(ShoppingCartFragment fragment, View view) {
		new PopupHelper(fragment.ui).show(view);
	}

	// Quotes a value as an SQL string literal
	private static String sqlQuote(String value) {
		// Null becomes the bare word NULL, so a "mid=NULL" condition matches no row; otherwise
		// embedded quotes are doubled, turning O'Neil into 'O''Neil'.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Replaces queriedCarts with this shop's rows for the stored user name and appends that same
	 * list to shopCartLists, so calling it once per shop builds the per-shop lists in call order.
	 */
	static void queryShopCarts(ShoppingCartFragment fragment, String mid) {
		fragment.queriedCarts = DBSingle.getInstance().query(ShoppingCart.class, "mid=" + sqlQuote(mid)
				+ " and userName=" + sqlQuote(AppPreferences.getPreferences().getString("Key_Username", "")));
		fragment.shopCartLists.add(fragment.queriedCarts);
	}

	/**
	 * Runs the same query as queryShopCarts but keeps the rows in sizeCarts and returns only their
	 * count; shopCartLists is left alone.
	 */
	static int countShopCarts(ShoppingCartFragment fragment, String mid) {
		fragment.sizeCarts = DBSingle.getInstance().query(ShoppingCart.class, "mid=" + sqlQuote(mid)
				+ " and userName=" + sqlQuote(AppPreferences.getPreferences().getString("Key_Username", "")));
		return fragment.sizeCarts.size();
	}

	/**
	 * SUM without GROUP BY yields exactly one row, and a null sum for a shop with no rows reads as
	 * 0 through getDouble; the column is read by its literal expression name, and the value is
	 * also kept in sumPrice.
	 */
	static double sumShopPrice(ShoppingCartFragment fragment, String mid) {
		String sql = "select mid,sum(price) from shoppingcart where mid=" + sqlQuote(mid) + " and userName="
				+ sqlQuote(AppPreferences.getPreferences().getString("Key_Username", ""));
		Cursor cursor = DBSingle.getInstance().queryCursor(sql);
		while (cursor.moveToNext()) {
			fragment.sumPrice = cursor.getDouble(cursor.getColumnIndex("sum(price)"));
		}
		cursor.close();
		return fragment.sumPrice;
	}

	/**
	 * Reads the quantity typed in numberText. Empty text changes nothing and non-numeric text
	 * throws NumberFormatException from Integer.valueOf; a quantity above the row's own stock only
	 * shows a toast. Otherwise the row is updated and, in debug mode, the whole cart is reloaded.
	 */
	static void updateCartNumberAndRefresh(ShoppingCartFragment fragment, ShoppingCart cart, EditText numberText) {
		String number = numberText.getText().toString();
		if (number != null && !"".equalsIgnoreCase(number)) {
			int count = Integer.valueOf(number);
			if (cart != null) {
				Double price = cart.price;
				Double priced = cart.priced;
				Double expressfee = cart.expressfee;
				Double addonefee = cart.addonefee;
				Double kfeesum = cart.kfeesum;
				if (count > Integer.parseInt(cart.stock)) {
					CustomToast.showSuccessRes(context, R.string.shopping_car_num_over_inventory);
				} else {
					// Line price is unit price times quantity, and shipping is the base fee plus
					// the per-extra-item fee for each item after the first: unit 12.5, quantity 3,
					// base fee 10 and extra fee 2 give 37.5 and 14.
					Double newPrice = priced * count;
					Double newFee = expressfee + addonefee * (count - 1);
					Log.i(TAG, "number  shoppingCart = " + count);
					ShoppingCart updated = new ShoppingCart();
					updated.number = count;
					updated.price = newPrice;
					updated.expressfee = expressfee;
					updated.addonefee = addonefee;
					updated.kfeesum = newFee;
					String where = String.format("_id = %d", Integer.valueOf(cart._id));
					// One update call per column name, all against the same _id condition; the
					// values come from the freshly built object, not from cart.
					DBSingle.getInstance().update(updated, where, "number");
					DBSingle.getInstance().update(updated, where, "price");
					DBSingle.getInstance().update(updated, where, "expressfee");
					DBSingle.getInstance().update(updated, where, "addonefee");
					DBSingle.getInstance().update(updated, where, "kfeesum");
					// In debug mode the page is rebuilt the same way onResume does, so the new
					// price shows in the list.
					if (BaseApplication.debugMode) {
						fragment.resetCartState();
						fragment.selectAllBox.setChecked(false);
						new ShoppingCartLoadTask(fragment).execute();
						fragment.sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");
						fragment.cartInfoLayout.removeAllViews();
					}
				}
			}
		}
	}

	/**
	 * Same computation as updateCartNumberAndRefresh but takes the quantity as text and does not
	 * reload the list. The stock limit is the fragment's stock field, copied from the row only
	 * when that field is null or empty, so a stock set earlier by the popup takes precedence over
	 * the row's.
	 */
	static void updateCartNumber(ShoppingCartFragment fragment, ShoppingCart cart, String number) {
		if (number != null && !"".equalsIgnoreCase(number)) {
			int count = Integer.valueOf(number);
			if (cart != null) {
				Double price = cart.price;
				Double priced = cart.priced;
				Double expressfee = cart.expressfee;
				Double addonefee = cart.addonefee;
				Double kfeesum = cart.kfeesum;
				if (fragment.stock == null || fragment.stock.equalsIgnoreCase("")) {
					fragment.stock = cart.stock;
				}
				if (count > Integer.parseInt(fragment.stock)) {
					CustomToast.showSuccessRes(context, R.string.shopping_car_num_over_inventory);
				} else {
					Double newPrice = priced * count;
					Double newFee = expressfee + addonefee * (count - 1);
					Log.i(TAG, "number  shoppingCart = " + count);
					ShoppingCart updated = new ShoppingCart();
					updated.number = count;
					updated.price = newPrice;
					updated.expressfee = expressfee;
					updated.addonefee = addonefee;
					updated.kfeesum = newFee;
					String where = String.format("_id = %d", Integer.valueOf(cart._id));
					DBSingle.getInstance().update(updated, where, "number");
					DBSingle.getInstance().update(updated, where, "price");
					DBSingle.getInstance().update(updated, where, "expressfee");
					DBSingle.getInstance().update(updated, where, "addonefee");
					DBSingle.getInstance().update(updated, where, "kfeesum");
				}
			}
		}
	}

	/**
	 * Builds a partial row holding only the attributes flagged as changed, plus stock, unit price
	 * and line price, then writes those columns to the row whose _id is cartItemId. The quantity
	 * in attrValue is capped at stock, so unit 20 with quantity "5" and stock "3" stores 60.
	 * attrValue and stock must parse as integers and pricedValue must be set, or this throws
	 * before any write.
	 */
	static void updateCartAttributes(ShoppingCartFragment fragment) {
		ShoppingCart cart = new ShoppingCart();
		if (fragment.sizeChanged) {
			cart.size = fragment.selectedSize;
			cart.sizeID = fragment.selectedSizeId;
		}
		if (fragment.colorChanged) {
			cart.color = fragment.selectedColor;
			cart.colorID = fragment.selectedColorId;
		}
		if (fragment.inchChanged) {
			cart.inch = fragment.selectedInch;
			cart.inchID = fragment.selectedInchId;
		}
		cart.stock = fragment.stock;
		cart.priced = fragment.pricedValue;
		cart.price = fragment.pricedValue * Math.min(Integer.valueOf(fragment.attrValue), Integer.valueOf(fragment.stock));
		String where = String.format("_id = %d", Integer.valueOf(fragment.cartItemId));
		if (fragment.sizeChanged) {
			DBSingle.getInstance().update(cart, where, "size");
			DBSingle.getInstance().update(cart, where, "sizeID");
		}
		if (fragment.colorChanged) {
			DBSingle.getInstance().update(cart, where, "color");
			DBSingle.getInstance().update(cart, where, "colorID");
		}
		if (fragment.inchChanged) {
			DBSingle.getInstance().update(cart, where, "inch");
			DBSingle.getInstance().update(cart, where, "inchID");
		}
		DBSingle.getInstance().update(cart, where, "stock");
		DBSingle.getInstance().update(cart, where, "priced");
		DBSingle.getInstance().update(cart, where, "price");
		// Closes the popup before any reload; the reload below happens only in debug mode.
		fragment.popupWindow.dismiss();
		if (BaseApplication.debugMode) {
			fragment.resetCartState();
			fragment.selectAllBox.setChecked(false);
			new ShoppingCartLoadTask(fragment).execute();
			fragment.sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");
			fragment.cartInfoLayout.removeAllViews();
		}
	}

	/**
	 * Posts the product ids with the session token, currency id (default "8") and locale (default
	 * "zh-CN"); the three attribute keys go to the response handler rather than into the request.
	 * Without a network connection nothing is sent and no message is shown.
	 */
	static void requestProductView(ShoppingCartFragment fragment, String allProductIds, String firstAttr,
			String secondAttr, String thirdAttr) {
		// A confirm writes only what this popup changes.
		fragment.sizeChanged = fragment.colorChanged = fragment.inchChanged = false;
		RequestParams params = new RequestParams();
		params.add("allpid", allProductIds);
		String token = UserSession2.getToken();
		params.add("token", token);
		params.add("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(fragment.ui)) {
			HttpClientUtil.post("http://testing.api.example:80/api/view.html", params,
					new BabyDetailsResponseHandler(fragment, firstAttr, secondAttr, thirdAttr));
		}
	}

	/**
	 * The number of attribute groups decides which chooser rows show: none hides all three, one
	 * shows size only, two adds color, three adds inch, and more than three leaves visibility as
	 * it was. In each shown group the entry whose key equals the given key, ignoring case, is
	 * preselected, so the key for any group with values must be non-null. The size grid's click
	 * listener differs with the group count.
	 */
	static void showAttributeChoices(ShoppingCartFragment fragment, BabyDetailsBean.Data data, String colorKey,
			String sizeKey, String inchKey) {
		BabyDetailsBean.Attr[] attr = data.attr;
		if (attr == null || attr.length == 0) {
			fragment.sizeLayout.setVisibility(View.GONE);
			fragment.colorLayout.setVisibility(View.GONE);
			fragment.inchLayout.setVisibility(View.GONE);
		}
		if (attr != null && attr.length > 0) {
			int length = attr.length;
			if (length == 1) {
				fragment.sizeLayout.setVisibility(View.VISIBLE);
				fragment.colorLayout.setVisibility(View.GONE);
				fragment.inchLayout.setVisibility(View.GONE);
				String name0 = fragment.sizeAttrName = attr[0].name;
				fragment.sizeLabel.setText(name0 + ":");
				BabyDetailsBean.Value[] value = attr[0].value;
				if (value != null && value.length > 0) {
					fragment.sizeNames = new ArrayList();
					fragment.sizeKeys = new ArrayList();
					for (int i = 0; i < value.length; i++) {
						String key = value[i].key;
						String name = value[i].name;
						fragment.sizeNames.add(name);
						fragment.sizeKeys.add(key);
					}
					fragment.sizeAdapter = new SizeChooserAdapter(fragment.ui, fragment.sizeNames);
					fragment.sizeGrid.setSpacing(fragment.gridColumns);
					fragment.sizeGrid.setAdapter(fragment.sizeAdapter);
					for (int i = 0; i < fragment.sizeKeys.size(); i++) {
						if (sizeKey.equalsIgnoreCase((String) fragment.sizeKeys.get(i))) {
							fragment.sizeAdapter.setSelected(i);
							fragment.sizeAdapter.refresh();
						}
					}
					fragment.sizeGrid.setOnItemClickListener(new ChiCunSelectListener2(fragment));
				}
			} else if (length == 2) {
				fragment.sizeLayout.setVisibility(View.VISIBLE);
				fragment.colorLayout.setVisibility(View.VISIBLE);
				fragment.inchLayout.setVisibility(View.GONE);
				fragment.sizeLabel.setText(attr[0].name + ":");
				fragment.colorLabel.setText(attr[1].name + ":");
				fragment.sizeAttrName = attr[0].name;
				fragment.colorAttrName = attr[1].name;
				BabyDetailsBean.Value[] value = attr[0].value;
				if (value != null && value.length > 0) {
					fragment.sizeNames = new ArrayList();
					fragment.sizeKeys = new ArrayList();
					for (int i = 0; i < value.length; i++) {
						String key = value[i].key;
						String name = value[i].name;
						fragment.sizeNames.add(name);
						fragment.sizeKeys.add(key);
					}
					fragment.sizeAdapter = new SizeChooserAdapter(fragment.ui, fragment.sizeNames);
					fragment.sizeGrid.setSpacing(fragment.gridColumns);
					fragment.sizeGrid.setAdapter(fragment.sizeAdapter);
					for (int i = 0; i < fragment.sizeKeys.size(); i++) {
						if (sizeKey.equalsIgnoreCase((String) fragment.sizeKeys.get(i))) {
							fragment.sizeAdapter.setSelected(i);
							fragment.sizeAdapter.refresh();
						}
					}
					fragment.sizeGrid.setOnItemClickListener(new ChiCunReselectListener(fragment));
				}
				BabyDetailsBean.Value[] value1 = attr[1].value;
				if (value1 != null && value1.length > 0) {
					fragment.colorNames = new ArrayList();
					fragment.colorKeys = new ArrayList();
					for (int i = 0; i < value1.length; i++) {
						String key = value1[i].key;
						String name = value1[i].name;
						fragment.colorNames.add(name);
						fragment.colorKeys.add(key);
					}
					fragment.colorAdapter = new ColorChooserAdapter(fragment.ui, fragment.colorNames);
					fragment.colorGrid.setSpacing(fragment.gridColumns);
					fragment.colorGrid.setAdapter(fragment.colorAdapter);
					for (int i = 0; i < fragment.colorKeys.size(); i++) {
						if (colorKey.equalsIgnoreCase((String) fragment.colorKeys.get(i))) {
							fragment.colorAdapter.setSelected(i);
							fragment.colorAdapter.refresh();
						}
					}
					fragment.colorGrid.setOnItemClickListener(new YanSeSelectListener2(fragment));
				}
			} else if (length == 3) {
				fragment.sizeLayout.setVisibility(View.VISIBLE);
				fragment.colorLayout.setVisibility(View.VISIBLE);
				fragment.inchLayout.setVisibility(View.VISIBLE);
				fragment.sizeLabel.setText(attr[0].name + ":");
				fragment.colorLabel.setText(attr[1].name + ":");
				fragment.inchLabel.setText(attr[2].name + ":");
				fragment.sizeAttrName = attr[0].name;
				fragment.colorAttrName = attr[1].name;
				fragment.inchAttrName = attr[2].name;
				BabyDetailsBean.Value[] value = attr[0].value;
				if (value != null && value.length > 0) {
					fragment.sizeNames = new ArrayList();
					fragment.sizeKeys = new ArrayList();
					for (int i = 0; i < value.length; i++) {
						String key = value[i].key;
						String name = value[i].name;
						fragment.sizeNames.add(name);
						fragment.sizeKeys.add(key);
					}
					fragment.sizeAdapter = new SizeChooserAdapter(fragment.ui, fragment.sizeNames);
					fragment.sizeGrid.setSpacing(fragment.gridColumns);
					fragment.sizeGrid.setAdapter(fragment.sizeAdapter);
					for (int i = 0; i < fragment.sizeKeys.size(); i++) {
						if (sizeKey.equalsIgnoreCase((String) fragment.sizeKeys.get(i))) {
							fragment.sizeAdapter.setSelected(i);
							fragment.sizeAdapter.refresh();
						}
					}
					fragment.sizeGrid.setOnItemClickListener(new ColorSelectListener2(fragment));
				}
				BabyDetailsBean.Value[] value1 = attr[1].value;
				if (value1 != null && value1.length > 0) {
					fragment.colorNames = new ArrayList();
					fragment.colorKeys = new ArrayList();
					for (int i = 0; i < value1.length; i++) {
						String key = value1[i].key;
						String name = value1[i].name;
						fragment.colorNames.add(name);
						fragment.colorKeys.add(key);
					}
					fragment.colorAdapter = new ColorChooserAdapter(fragment.ui, fragment.colorNames);
					fragment.colorGrid.setSpacing(fragment.gridColumns);
					fragment.colorGrid.setAdapter(fragment.colorAdapter);
					for (int i = 0; i < fragment.colorKeys.size(); i++) {
						if (colorKey.equalsIgnoreCase((String) fragment.colorKeys.get(i))) {
							fragment.colorAdapter.setSelected(i);
							fragment.colorAdapter.refresh();
						}
					}
					fragment.colorGrid.setOnItemClickListener(new YanSeSelectListener(fragment));
				}
				BabyDetailsBean.Value[] value2 = attr[2].value;
				if (value2 != null && value2.length > 0) {
					fragment.inchNames = new ArrayList();
					fragment.inchKeys = new ArrayList();
					for (int i = 0; i < value2.length; i++) {
						String key = value2[i].key;
						String name = value2[i].name;
						fragment.inchNames.add(name);
						fragment.inchKeys.add(key);
					}
					fragment.inchAdapter = new InchChooserAdapter(fragment.ui, fragment.inchNames);
					fragment.inchGrid.setSpacing(fragment.gridColumns);
					fragment.inchGrid.setAdapter(fragment.inchAdapter);
					for (int i = 0; i < fragment.inchKeys.size(); i++) {
						if (inchKey.equalsIgnoreCase((String) fragment.inchKeys.get(i))) {
							fragment.inchAdapter.setSelected(i);
							fragment.inchAdapter.refresh();
						}
					}
					fragment.inchGrid.setOnItemClickListener(new InchSelectListener2(fragment));
				}
			}
		}
		// Selected keys are stored only for groups whose name list is present; then the price and
		// stock for the given key combination are requested from the server.
		if (fragment.sizeNames != null && fragment.sizeNames.size() > 0) {
			fragment.selectedSizeKey = sizeKey;
		}
		if (fragment.colorNames != null && fragment.colorNames.size() > 0) {
			fragment.selectedColorKey = colorKey;
		}
		if (fragment.inchNames != null && fragment.inchNames.size() > 0) {
			fragment.selectedInchKey = inchKey;
		}
		RequestParams params = new RequestParams();
		Log.w(TAG, "proid:" + fragment.productId);
		params.add("proid", fragment.productId);
		params.add("attr1", sizeKey);
		params.add("attr2", colorKey);
		params.add("attr3", inchKey);
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(fragment.ui)) {
			HttpClientUtil.post("http://testing.api.example:80/api/prodview.html", params,
					new ProductInfoHandler(fragment));
		}
	}

	/**
	 * Same request as the end of showAttributeChoices, but it sends the keys stored from the
	 * user's picks and hands the reply to a separate refresh handler.
	 */
	static void requestSelectedAttrPrice(ShoppingCartFragment fragment) {
		RequestParams params = new RequestParams();
		Log.w(TAG, "proid:" + fragment.productId);
		params.add("proid", fragment.productId);
		params.add("attr1", fragment.selectedSizeKey);
		params.add("attr2", fragment.selectedColorKey);
		params.add("attr3", fragment.selectedInchKey);
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(fragment.ui)) {
			HttpClientUtil.post("http://testing.api.example:80/api/prodview.html", params,
					new ProductInfoRefreshHandler(fragment));
		}
	}

	// restores the window brightness after the popup is closed
	static void restoreWindowAlpha(ShoppingCartFragment fragment) {
		// Alpha 1.0 is fully opaque and undoes the 0.7 set by dimWindow.
		WindowManager.LayoutParams attributes = fragment.ui.getWindow().getAttributes();
		attributes.alpha = 1.0F;
		fragment.ui.getWindow().setAttributes(attributes);
	}

	// dims the window behind the popup
	static void dimWindow(ShoppingCartFragment fragment) {
		WindowManager.LayoutParams attributes = fragment.ui.getWindow().getAttributes();
		attributes.alpha = 0.7F;
		fragment.ui.getWindow().setAttributes(attributes);
	}

	/**
	 * Returns the stored line price for the row with this _id, or 0.0 when no row matches; if
	 * several rows match, the last one read wins.
	 */
	static double queryCartPrice(int id) {
		double price = 0.0;
		String sql = "select mid,price from shoppingcart where _id=" + id;
		Cursor cursor = DBSingle.getInstance().queryCursor(sql);
		while (cursor.moveToNext()) {
			price = cursor.getDouble(cursor.getColumnIndex("price"));
		}
		cursor.close();
		return price;
	}
	
	/**
	 * Fetches shop info for the row's shop id to fill the given image and text; offline it shows a
	 * no-network toast and returns without posting.
	 */
	public final void loadCartShopInfo(final ShoppingCart cart, final RoundImageView queryImage, final TextView textView) {
		
		RequestParams params = new RequestParams();

		params.add("mid", cart.mid);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			CustomToast.showSuccessRes(ui, R.string.no_network); 
			return;
		}
		
		HttpClientUtil.post("http://testing.api.example:80/api/shop-info.html",params, new ShoppingCartStoreHandler(this, cart, queryImage, textView));		
		
	}
	
	/**
	 * Same endpoint as loadCartShopInfo but keyed by a shop id, with results going to
	 * ShopDetailHandler; offline it shows the no-network text instead.
	 */
	protected final void loadShopInfo(String shopId) {

		RequestParams params = new RequestParams();
		params.put("mid", shopId);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		
		Log.w(TAG, "mid = " + shopId);
		if (NetworkUtil.isNetworkAvailable(ui)) {
			HttpClientUtil.post("http://testing.api.example:80/api/shop-info.html",params, new ShopDetailHandler(this));
		} else {
			CustomToast.showSuccess(ui, getResources().getString(R.string.no_network));	
		}
    	
	}

	// mode 1 adds the price to the total, mode 0 subtracts it
	static void updateTotalPrice(ShoppingCartFragment fragment, double price, int mode) {
		// Each amount is rounded before it is applied and the total is rounded again for display,
		// so adding 3.456 to 10.00 shows 13.46; any other mode only redraws the text. Because
		// totalPrice is static, every instance shares this sum.
		if (mode == 1) {
			totalPrice += roundPrice(price);
		} else if (mode == 0) {
			totalPrice -= roundPrice(price);
		}
		fragment.sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " "
				+ fragment.priceFormat.format(roundPrice(totalPrice)));
	}

	/**
	 * Removes the row by _id; the on-screen list is not refreshed here.
	 */
	public static void deleteCart(int id) {
		DBSingle.getInstance().delete(ShoppingCart.class, "_id=" + id);
	}

	@Override
	public void onClick(View v) {
		// Only the popup's dismiss icon is handled; other ids fall through.
		switch (v.getId()) {
        	
		case R.id.dismiss_popupwindow:
			popupWindow.dismiss();
			break;
		default:
			break;
        }	
	}
}
