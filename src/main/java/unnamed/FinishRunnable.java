/*
 * Finishes the activity held by the given GoodsDetailsResponseHandler whenever run is called.
 */
package unnamed;

final class FinishRunnable implements Runnable{

	FinishRunnable(GoodsDetailsResponseHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.finish();
	}

	final GoodsDetailsResponseHandler holder;

}
