/*
 * Raises the quantity in the field by one, never above the maximum given as text at construction.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mmall.R;

/**
 * Listener for increment button
 */
final class QuantityIncrementListener implements View.OnClickListener {
    final ShoppingCartFragment cartPage;
    EditText quantityField;
    String maxQuantity;

    QuantityIncrementListener(ShoppingCartFragment pp1, EditText field, String max) {
        cartPage = pp1;
        quantityField = field;
        maxQuantity = max;
    }

    @Override
    public final void onClick(View view) {
        String currentText = quantityField.getText().toString();
        if (currentText != null && !"".equalsIgnoreCase(currentText)) {
            int currentValue = Integer.valueOf(currentText);
            int newValue = currentValue + 1;
            // maxQuantity is parsed on each click. With a maximum of "5" and text "5", the value 6
            // is rejected and a toast is shown.
            if (newValue <= Integer.valueOf(maxQuantity)) {
                quantityField.setText(String.valueOf(newValue));
            } else {
                CustomToast.showSuccessRes(cartPage.ui, R.string.shopping_oom);
            }
        }
    }
}
