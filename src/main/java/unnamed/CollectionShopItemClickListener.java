/*
 * Opens the store page for the shop the user tapped in the collected-shop list. The tapped row's
 * CollectionShop supplies the title and shop ids as string extras. It also supplies a
 * StorePageBean.InfoArray built field by field, which is put into the Intent's extras under
 * "infoArray".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mmall.http.bean.CollectionShopBeen.CollectionShop;
import com.mmall.http.bean.StorePageBean;

final class CollectionShopItemClickListener implements AdapterView.OnItemClickListener{
	
	/**
	 * This is rebuilt on every click. After the loop it holds the fields of the item at the tapped
	 * position.
	 */
	private StorePageBean.InfoArray storeInfo;
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		//跳转店铺页面
		Intent intent = new Intent(page.activity,com.mmall.activity.RecommendMoreUi.class);
		intent.putExtra("temp", "store");
		intent.putExtra("iscollect", "1");
		// Every extra is read from the row at position. So position must be a valid index into
		// page.items, and its entries are cast to CollectionShop.
		intent.putExtra("title",((CollectionShop)page.items.get(position)).domain);
        intent.putExtra("shopid",((CollectionShop)page.items.get(position)).muid);
        intent.putExtra("shop_id", ((CollectionShop)page.items.get(position)).m_id);
        
        // Each pass creates a fresh InfoArray from the same tapped item, so the object bundled
        // below is the one made on the final pass. A list with one item gives exactly one pass.
        for(int i = 0; i < page.items.size(); i++) {
        	//store page 界面 手动添加数据[logo、domain、gst、muid、m_id、selfemail、interested、selfcoun、mdate]
            storeInfo = new StorePageBean.InfoArray();
            storeInfo.setLogo(((CollectionShop)page.items.get(position)).logo);
            storeInfo.setDomain(((CollectionShop)page.items.get(position)).domain);
            storeInfo.setGst(((CollectionShop)page.items.get(position)).gst);
            storeInfo.setMuid(((CollectionShop)page.items.get(position)).muid);
            storeInfo.setM_id(((CollectionShop)page.items.get(position)).m_id);
            storeInfo.setSelfemail(((CollectionShop)page.items.get(position)).selfemail);
            storeInfo.setInterested(((CollectionShop)page.items.get(position)).interested);
            storeInfo.setSelfcoun(((CollectionShop)page.items.get(position)).selfcoun);
            storeInfo.setMdate(((CollectionShop)page.items.get(position)).mdate);

        }
        
        Log.i(CollectionShopFragment.TAG, "muid = " + ((CollectionShop)page.items.get(position)).muid);

        Bundle bundle = new Bundle();
        // putSerializable needs InfoArray to be Serializable. The bundle is merged into the
        // intent's extras next to the strings set above.
        bundle.putSerializable("infoArray", storeInfo);
        intent.putExtras(bundle);
		page.startActivity(intent);
	}
	
CollectionShopItemClickListener(CollectionShopFragment page) {
	super();
	this.page = page;
}

private final CollectionShopFragment page;
	
}
