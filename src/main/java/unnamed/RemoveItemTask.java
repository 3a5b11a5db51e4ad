/*
 * Runnable that deletes the order at its captured position and then refreshes the adapter, so the
 * removed row leaves the list.
 */
package unnamed;

final class RemoveItemTask implements Runnable {
	final OrdersAdapter ordersAdapter;
	private final int position;

	RemoveItemTask(OrdersAdapter ordersAdapter, int position) {
		this.ordersAdapter = ordersAdapter;
		this.position = position;
	}

	public final void run() {
		ordersAdapter.orders.remove(this.position);
		ordersAdapter.notifyDataSetChanged();
	}
}
