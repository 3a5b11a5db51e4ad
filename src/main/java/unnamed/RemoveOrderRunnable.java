/*
 * Removes the stored position from the SalesOrdersAdapter's items and then notifies the adapter so
 * that row disappears.
 */
package unnamed;

final class RemoveOrderRunnable implements Runnable {
	final SalesOrdersAdapter adapter;
	private final int position;

	RemoveOrderRunnable(SalesOrdersAdapter a, int position2) {
		this.adapter = a;
		this.position = position2;
	}

	@Override
	public final void run() {
		//自动刷新列表
		adapter.items.remove(position);
		adapter.notifyDataSetChanged(); //刷新界面
		
	}
	
}
