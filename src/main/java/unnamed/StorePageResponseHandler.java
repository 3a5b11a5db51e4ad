/*
 * Receives one page of the shop list requested by StoreListFragment.loadPage and merges it into
 * that fragment's shared state. It parses the body into the fragment's pageBean, records the page
 * number and total page count, sets pull-to-load, and copies each shop into pageStoreList. It then
 * either swaps in a new adapter (page 1) or appends to the existing one. Success and failure both
 * stop the refresh and load-more indicators.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.StorePageBean;

import org.apache.http.Header;

final class StorePageResponseHandler extends AsyncHttpResponseHandler
	{

	    @Override
	    public final void onSuccess(int i, Header[] header, byte abyte0[])
	    {
	        String s = new String(abyte0);
	        storeFragment.pageBean = GJson.fromJson(s, StorePageBean.class);
	        if(storeFragment.pageBean != null)
	        {
	            // pageNumber moves forward only when the body parses. After a bad page, the next
	            // load-more asks for the same page again.
	            storeFragment.pageNumber = pageNumber;
	            HttpStatusHandler.handleHttpStatus(storeFragment.ui, storeFragment.pageBean.status);
	            storeFragment.totalPages = Integer.valueOf(storeFragment.pageBean.data.totalPage).intValue();
	            if(storeFragment.totalPages == 1 || storeFragment.totalPages == 0)
	            {
	                storeFragment.listView.setPullLoadEnable(false);
	                storeFragment.listView.setPullRefreshEnable(true);
	            }
	            // The pull-up rules run in order and the last match wins. Page 3 of 3 ends
	            // disabled. Page 1 of 1 ends disabled. Page 1 of 3 is disabled on the next check,
	            // then re-enabled because 1 < 3.
	            if(Integer.parseInt(pageNumber) == storeFragment.totalPages)
	            { storeFragment.listView.setPullLoadEnable(false);}
	            // Whenever page 1 arrives, whether from refresh or the first load, the
	            // refresh-succeeded toast is shown.
	            if(Integer.parseInt(pageNumber) == 1)
	            { storeFragment.listView.setPullLoadEnable(false);
	            	CustomToast.showSuccessRes(storeFragment.ui, R.string.refresh_succeed);}
	            if(Integer.parseInt(pageNumber) < storeFragment.totalPages)
	            { storeFragment.listView.setPullLoadEnable(true);
	            }
	            // Each shop is copied field by field into a fresh InfoArray, which is added to
	            // pageStoreList.
	            StorePageBean.InfoArray infoArray[] = storeFragment.pageBean.getData().getInfoArray();
	            for(int j = 0; j < infoArray.length; j++)
	            {
	                storeFragment.currentStore = new StorePageBean.InfoArray();
	                storeFragment.currentStore.setM_id(infoArray[j].getM_id());
	                storeFragment.currentStore.setMuid(infoArray[j].getMuid());
	                storeFragment.currentStore.setLogo(infoArray[j].getLogo());
	                storeFragment.currentStore.setGst(infoArray[j].getGst());
	                storeFragment.currentStore.setDomain(infoArray[j].getDomain());
	                storeFragment.currentStore.setOfficer(infoArray[j].getOfficer());
	                storeFragment.currentStore.setSelfemail(infoArray[j].getSelfemail());
	                storeFragment.currentStore.setInterested(infoArray[j].getInterested());
	                storeFragment.currentStore.setSelfcoun(infoArray[j].getSelfcoun());
	                storeFragment.currentStore.setMdate(infoArray[j].getMdate());
	                storeFragment.pageStoreList.add(storeFragment.currentStore);
	            }

	        }
	        // This step runs even if parsing failed. Page 1 then shows an empty list, and later
	        // pages append nothing.
	        if(pageNumber.equalsIgnoreCase("1"))
	        {
	        	// storeList is pointed at the same list the new adapter shows, so lookups by
	        	// selectedIndex match the visible rows.
	        	storeFragment.storeList = storeFragment.pageStoreList;
	        	storeFragment.adapter = new StoreAdapter(storeFragment.ui, storeFragment.pageStoreList);
	        	storeFragment.listView.setAdapter(storeFragment.adapter);
	        	storeFragment.adapter.notifyDataSetChanged();
	        } else
	        {
	        	storeFragment.adapter.addItems(storeFragment.pageStoreList);
	        	storeFragment.adapter.notifyDataSetChanged();
	        }
	        // Stopping both indicators clears whichever pull started this request.
	        storeFragment.listView.stopRefresh();
	        storeFragment.listView.stopLoadMore();
	    }

	    @Override
	    public final void onFailure(int i, Header[] header, byte abyte0[], Throwable throwable)
	    {
	        CustomToast.showErrorRes(storeFragment.ui, R.string.me_lianjiefuwuqi_error);
	        storeFragment.listView.stopRefresh();
	        storeFragment.listView.stopLoadMore();
	    }

	    /**
	     * Each request gets its own handler that carries the page number it asked for, so the
	     * reply is merged as that page.
	     */
	    StorePageResponseHandler(StoreListFragment element, String s)
	    {
	        super();
	        storeFragment = element;
	        pageNumber = s;
	    }

	    final StoreListFragment storeFragment;
	    private final String pageNumber;
	}
