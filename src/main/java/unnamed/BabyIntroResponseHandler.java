/*
 * Loads a product description from the server reply into the owning BabyIntroFragment's web view,
 * or shows the fragment's bottom text when the description is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.BabyDetailsBean;

import org.apache.http.Header;

final class BabyIntroResponseHandler extends AsyncHttpResponseHandler {
    
    final BabyIntroFragment ownerFragment;
    
    BabyIntroResponseHandler(BabyIntroFragment ownerFragment) {
  
        this.ownerFragment = ownerFragment;
    }
  
    
    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        
        // Decodes the body with the platform's default charset.
        String json = new String(arg2);       
        BabyDetailsBean detailsBean = GJson.fromJson(json, BabyDetailsBean.class);
        
        
        if(detailsBean != null){
            String pdesc = detailsBean.data.pdesc;
            if (!TextUtils.isEmpty(pdesc)) {
      
                // The added style rule makes every image 1080 px wide, and double quotes become
                // single quotes before loading.
                pdesc = ("<style>img{width:1080px;}</style>" + pdesc).replace("\"", "'");
                ownerFragment.introWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                
                WebSettings ws = ownerFragment.introWebView.getSettings();
                
                ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                ws.setJavaScriptEnabled(false);
                // A wide viewport together with overview mode zooms the page out to fit the screen
                // width.
                ws.setUseWideViewPort(true);
                ws.setLoadWithOverviewMode(true);
                
                // Loaded as UTF-8 HTML with no base URL.
                ownerFragment.introWebView.loadDataWithBaseURL(null, pdesc.trim(), "text/html", "utf-8", null);
                      
            } else {
                
                // With no description, the bottom text is shown instead, and the web view keeps
                // whatever it had.
                ownerFragment.bottomTextView.setVisibility(View.VISIBLE);
            }
            
        }     
    }

    
    /**
     * On failure nothing changes on screen.
     */
    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        
    }
    
}
