/*
 * Runnable that removes the order at the captured position from the adapter's list, then calls
 * notifyDataSetChanged so the list redraws without it.
 */
package unnamed;

final class RemoveClosedItemTask implements Runnable {
	final OrdersAdapter ordersAdapter;
	private final int position;

	RemoveClosedItemTask(OrdersAdapter ordersAdapter, int position) {
		this.ordersAdapter = ordersAdapter;
		this.position = position;
	}

	public final void run() {
		ordersAdapter.orders.remove(this.position);
		ordersAdapter.notifyDataSetChanged();
	}
}
