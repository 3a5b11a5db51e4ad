/*
 * Relays an HTTP response body to the activity's onApplyResponse, showing the activity's loading
 * dialog when the request starts and dismissing it when it finishes.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.AllOrdersApplyTuiKuan;

import org.apache.http.Header;

public final class RefundResponseHandler extends AsyncHttpResponseHandler
{
    
    final AllOrdersApplyTuiKuan activity;
    
    public RefundResponseHandler(AllOrdersApplyTuiKuan activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // The bytes are decoded with the platform default charset.
        String json = new String(responseBody);
        
        activity.onApplyResponse(json);
    }
    
    /**
     * Failures reach the activity only through onFinish dismissing the dialog.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        
    }
    
    @Override
    public final void onStart()
    {
        super.onStart();
        AllOrdersApplyTuiKuan.getLoadingDialog(activity).show();
    }
    
    @Override
    public final void onFinish()
    {
        super.onFinish();
        // onFinish follows both success and failure, so the dialog closes either way.
        AllOrdersApplyTuiKuan.getLoadingDialog(activity).dismiss();
    }
}
