/*
 * On a tap, asks SearchStoreResultUI to request the products of the tapped store, passing that
 * row's m_id and its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.SearchStoreResultUI;

public final class SearchStoreResultItemClickListener implements
		AdapterView.OnItemClickListener {

	final SearchStoreResultUI ui;

	private SearchStoreResultItemClickListener(final SearchStoreResultUI ui) {
		this.ui = ui;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	public SearchStoreResultItemClickListener(final SearchStoreResultUI ui, final byte b) {
		this(ui);
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		SearchStoreResultUI.requestShopProducts(ui,
				SearchStoreResultUI.getResultList(ui).get(position).getM_id(), position);
	}

}
