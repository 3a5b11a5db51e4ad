/*
 * Runnable that finishes the held SalesOrderAddWuliuMessage activity when run, so closing it can
 * be queued on a handler or thread.
 */
package unnamed;

import com.mmall.activity.SalesOrderAddWuliuMessage;

public final class FinishRunnable2 implements Runnable {
	final SalesOrderAddWuliuMessage message;

	public FinishRunnable2(final SalesOrderAddWuliuMessage wuliuMessage) {
		this.message = wuliuMessage;
	}

	@Override
	public final void run() {
		message.finish();
	}
}
