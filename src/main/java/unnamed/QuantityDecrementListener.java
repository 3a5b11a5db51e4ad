/*
 * Lowers the quantity in the field by one, never below the minimum given at construction.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mmall.R;

/**
 * Listener for decrement button
 */
final class QuantityDecrementListener implements View.OnClickListener {
    final ShoppingCartFragment cartPage;
    EditText quantityField;
    int minQuantity;

    QuantityDecrementListener(ShoppingCartFragment pp1, EditText field, int min) {
        cartPage = pp1;
        quantityField = field;
        minQuantity = min;
    }

    @Override
    public final void onClick(View view) {
        String currentText = quantityField.getText().toString();
        // Empty text is ignored; text that is not a whole number makes Integer.valueOf throw
        // NumberFormatException.
        if (currentText != null && !"".equalsIgnoreCase(currentText)) {
            int currentValue = Integer.valueOf(currentText);
            int newValue = currentValue - 1;
            // With a minimum of 2 and text "2", the new value 1 is rejected and a toast is shown.
            if (newValue >= minQuantity) {
                quantityField.setText(String.valueOf(newValue));
            } else {
                CustomToast.showSuccessRes(cartPage.ui, R.string.shopping_shao);
            }
        }
    }
}
