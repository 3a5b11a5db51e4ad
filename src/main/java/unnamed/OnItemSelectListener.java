package unnamed;

/**
 * Receives the zero-based child index of the clicked item.
 */
public  interface OnItemSelectListener {
	/**
	 * 监听ITEM点击
	 * 
	 * @param position
	 */
	public void onItemClick(int position);
}
