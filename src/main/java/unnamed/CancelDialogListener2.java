/*
 * Closes the delete confirmation dialog without changing the cart.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancel delete click listener
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parentItem;

    CancelDialogListener2(DeleteItemClickListener parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
