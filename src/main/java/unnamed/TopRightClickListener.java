/*
 * Builds a new PopupHelper from the home fragment's application context on each tap of the
 * top-right button and shows it with the tapped view.
 */
package unnamed;

import android.view.View;

/**
 * Implementation of interface OnClickListener
 */
final class TopRightClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    TopRightClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PopupHelper ph = new PopupHelper(fragment.appContext);

        ph.show(v);
    }
}
