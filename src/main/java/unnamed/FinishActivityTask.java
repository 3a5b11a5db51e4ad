/*
 * Runnable that finishes the activity reached through the handler's adapter when run.
 */
package unnamed;

final class FinishActivityTask implements Runnable {
    final EvaluationResponseHandler handler;

    FinishActivityTask(EvaluationResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.adapter.activity.finish();
    }
}
