/*
 * Removes the stored position from the handler's adapter items, then calls notifyDataSetChanged so
 * the list redraws without it.
 */
package unnamed;

final class RemoveItemRunnable implements Runnable {
	private final RefundAgreeHandler handler;
	private final int position;

	RemoveItemRunnable(RefundAgreeHandler a, int position2) {
		this.handler = a;
		this.position = position2;
	}

	@Override
	public final void run() {
		//自动刷新列表
		handler.adapter.items.remove(position);
		handler.adapter.notifyDataSetChanged(); //刷新界面
		
	}
	
}
