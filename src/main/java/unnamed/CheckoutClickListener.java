/*
 * Starts checkout with the selected goods grouped by store. It keeps each non-empty list from
 * colorList and pairs the i-th kept list with the i-th store in sizeList, keyed by that store's
 * mid. It then passes the store list, the map and the rounded total to the order confirmation
 * screen. When nothing is grouped, a toast appears instead.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalritor.app.UI;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;
import com.mmall.sqlite.bean.ShoppingCart;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Click listener for checkout button
 */
final class CheckoutClickListener implements View.OnClickListener {
    final ShoppingCartFragment cartPage;

    CheckoutClickListener(ShoppingCartFragment pp1) {
        cartPage = pp1;
    }

    @Override
    public final void onClick(View view) {
        // The map and checkedStoreGoods are rebuilt on every click.
        cartPage.storeGoodsMap = new HashMap<String, List<ShoppingCart>>();
        cartPage.checkedStoreGoods.clear();
        // Empty lists are dropped, so [[a], [], [b, c]] becomes [[a], [b, c]], and the stores in
        // sizeList must follow the order of these non-empty lists.
        for (List<ShoppingCart> list : cartPage.colorList) {
            if (list.size() > 0) {
                cartPage.checkedStoreGoods.add(list);
            }
        }

        // checkedStoreGoods needs at least as many entries as sizeList, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < cartPage.sizeList.size(); i++) {
            if (cartPage.checkedStoreGoods.get(i) != null) {
                cartPage.storeGoodsMap.put(String.valueOf(cartPage.sizeList.get(i).mid), cartPage.checkedStoreGoods.get(i));
            }
        }

        if (cartPage.storeGoodsMap.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkStoreList", (Serializable) cartPage.sizeList);
            bundle.putSerializable("hm", cartPage.storeGoodsMap);
            intent.putExtras(bundle);
            intent.putExtra("temp", "shoppingCart");
            // The total is rounded with roundPrice and sent as a string.
            intent.putExtra("listPrice", String.valueOf(ShoppingCartFragment.roundPrice(cartPage.totalPrice)));
            UI.startUI(cartPage.ui, ShoppingCarQueRenOrders.class, intent);
        } else {
            CustomToast.showSuccessRes(cartPage.ui, R.string.shopping_is_null);
        }
    }
}
