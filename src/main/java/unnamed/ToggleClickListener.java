/*
 * Click handler bound to one row position; each click asks the adapter to toggle that row's
 * expanded state.
 */
package unnamed;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final EvaluationAdapter adapter;
    private final int position;

    ToggleClickListener(EvaluationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.toggleExpanded(this.position);
    }
}
