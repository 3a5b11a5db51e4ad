/*
 * Handles the reply to a request about the shop currently selected in StoreListFragment. It parses
 * the JSON body, and if the reply reports a non-zero count it opens RecommendMoreUi for that shop;
 * otherwise it shows a toast. The shop is read from the fragment's storeList at selectedIndex, so
 * both must still refer to the chosen shop when the reply arrives. Failures are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RecommendMoreBean;
import com.mmall.http.bean.StorePageBean;

import java.io.Serializable;

import org.apache.http.Header;

final class RecommendMoreResponseHandler4 extends
			AsyncHttpResponseHandler
	{

	    @Override
	    public final void onSuccess(int i, Header[] header, byte[] abyte0)
	    {
	        // The body is decoded with the platform default charset. A null bean or null data ends
	        // the method silently.
	        RecommendMoreBean recommendbean = GJson.fromJson(new String(abyte0), RecommendMoreBean.class);
	        if(recommendbean != null)
	        {
	            RecommendMoreBean.Data data = recommendbean.getData();
	            if(data != null)
	            {
	                // The count arrives as a string. Both null and "0" mean there is nothing to
	                // show, so they lead to the toast instead of the new screen.
	                if(data.getCount() != null && !data.getCount().equals("0"))
	                {
	                    Intent intent = new Intent();
	                    intent.putExtra("iscollect", data.iscollect);
	                    intent.putExtra("temp", "store");
	                    // The title, both shop id extras and the serialized shop all come from the
	                    // same storeList entry. An out-of-range selectedIndex would throw here.
	                    intent.putExtra("title", ((StorePageBean.InfoArray)storeFragment.storeList.get(storeFragment.selectedIndex)).getDomain());
	                    intent.putExtra("shop_id", ((StorePageBean.InfoArray)storeFragment.storeList.get(storeFragment.selectedIndex)).getM_id());
	                    intent.putExtra("shopid", ((StorePageBean.InfoArray)storeFragment.storeList.get(storeFragment.selectedIndex)).getMuid());
	                    Bundle bundle = new Bundle();
	                    bundle.putSerializable("infoArray", (Serializable)storeFragment.storeList.get(storeFragment.selectedIndex));
	                    intent.putExtras(bundle);
	                    // The fragment's ui serves both as the context of the explicit intent and
	                    // as the activity that starts it.
	                    intent.setClass(storeFragment.ui, RecommendMoreUi.class);
	                    storeFragment.ui.startActivity(intent);
	                } else
	                {
	                    CustomToast.showSuccessRes(storeFragment.ui, R.string.is_not_shopping);
	                }
	            }
	        }
	    }

	    @Override
	    public final void onFailure(int i, Header[] header, byte[] abyte0, Throwable throwable)
	    {
	    }

	    RecommendMoreResponseHandler4(StoreListFragment element)
	    {
	        super();
	        storeFragment = element;
	    }

	    final StoreListFragment storeFragment;
	}
