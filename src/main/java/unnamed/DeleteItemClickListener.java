/*
 * Opens a confirmation dialog for deleting one cart item. It holds the item position, store row
 * index, the two row views and the goods key, and the confirm listener reads all of these.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.mmall.R;

/**
 * Delete item click listener
 */
final class DeleteItemClickListener implements View.OnClickListener {
    final ShoppingCartFragment cartPage;
    /**
     * Position of the item passed to queryCartPrice and deleteCart.
     */
    int itemPosition;
    /**
     * One past the index of the store subtotal view in itemsCache.
     */
    int rowIndex;
    LinearLayout firstRow;
    LinearLayout secondRow;
    String goodsKey;
    /**
     * Written by the confirm listener from countShopCarts.
     */
    int remainingCount;

    public DeleteItemClickListener(ShoppingCartFragment pp1, LinearLayout rootView, LinearLayout rowCart, int i, int itemViewType, String key) {
        cartPage = pp1;
        firstRow = rootView;
        secondRow = rowCart;
        itemPosition = i;
        rowIndex = itemViewType;
        goodsKey = key;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cartPage.ui);
        builder.setTitle(R.string.prompt_title);
        builder.setMessage(R.string.prompt_message_sc);
        builder.setPositiveButton(R.string.prompt_true, new DeleteConfirmListener2(this));
        builder.setNegativeButton(R.string.prompt_cancel, new CancelDialogListener2(this));
        builder.create().show();
    }
}
