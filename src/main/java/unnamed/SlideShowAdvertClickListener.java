/*
 * Opens the advert behind a tapped slide in WebUI. The advert's title and path come from the
 * SlideShowView's advert list at the captured index, and a null entry at that index is ignored.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.WebUI;
import com.mmall.customview.SlideShowView;
import com.mmall.http.bean.HomePageBean;

final class SlideShowAdvertClickListener
implements View.OnClickListener {
    final SlideShowPagerAdapter adapter;
    private final int position;

    SlideShowAdvertClickListener(SlideShowPagerAdapter instance, int postion) {
        adapter = instance;
        position = postion;
    }

    public final void onClick(View arg0) {
        var item = (HomePageBean.Data.Advert) SlideShowView.getAdverts(adapter.view).get(position);
        if (item != null) {
            WebUI.openUrl(SlideShowView.getSlideContext(adapter.view), item.title, item.path);
        }
    }
}
