/*
 * Builds a CustomListView's children directly rather than through a recycling adapter. bindList
 * clears the list, asks createItemView for each index below getItemCount and adds each result at
 * that index. It then wraps every child in an ItemClickListener that carries the child's index.
 * The base item methods return null and zero, so only an overriding subclass produces items.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.mmall.autoview.CustomListView;

public class CustomListBinder {  
	
	String TAG = CustomListBinder.class.getSimpleName();
	
	private CustomListView listView;
	private OnItemSelectListener listener;

	/** 内容组件 */
	private View contentView;
	/** 内容组件容器 */
	private ViewGroup containerView;

	/**
	 * 创建指定位置 项 的组件
	 * 
	 * @param postion
	 * @param coverView
	 */
	public View createItemView(int postion, View coverView) {
		return null;
	}

	/**
	 * @return 返回项 数量
	 */
	public int getItemCount() {
		return 0;
	}

	/**
	 * Needs an earlier bindList, because it rebinds the list view stored there after calling
	 * CustomListView.setLoading(true).
	 */
	public void refresh() {
		CustomListView.setLoading(true);
		bindList(listView);
	}

	public final void bindList(CustomListView listView) {
		this.listView = listView;
		this.listView.removeAllViews();
		this.listView.removeAllViews();
		for (int i = 0; i < getItemCount(); i++) {
			View item = createItemView(i, contentView);
			this.listView.addView(item, i);
		}
		setOnItemSelectListener(listener);
	}

	/**
	 * 把适配器交给已绑定的列表，列表刷新时用它重新绑定
	 */
	public final void setContentAdapter(CustomListBinder adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * Child index i becomes the position reported to the listener, so this must run after the
	 * children are added; bindList calls it last with the stored listener.
	 */
	public final void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
		for (int i = 0; i < listView.getChildCount(); i++) {
			View item = listView.getChildAt(i);
			item.setOnClickListener(new ItemClickListener(this, i, listener));
		}
	}
}
