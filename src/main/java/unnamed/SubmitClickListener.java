/*
 * Click handler for a row's submit view. It reads the trimmed comment, shows a toast if it is
 * empty, and otherwise passes the row's allpid, the comment and the position to the adapter's
 * submitEvaluation.
 */
package unnamed;

import android.view.View;

import com.mmall.R;

final class SubmitClickListener implements View.OnClickListener {
    final EvaluationAdapter adapter;
    private final int position;
    private final EvaluationViewHolder2 holder;

    SubmitClickListener(EvaluationAdapter adapter, int position, EvaluationViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String allpid = this.adapter.products[this.position].allpid;
        String content = this.holder.commentEdit.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here, so no blank evaluation is
        // submitted.
        if (content == null || content.length() <= 0) {
            CustomToast.showSuccess(
                    this.adapter.activity,
                    this.adapter.activity.getResources()
                            .getString(R.string.all_order_pingjia_notnull));
        } else {
            this.adapter.submitEvaluation(allpid, content, this.position);
        }
    }
}
