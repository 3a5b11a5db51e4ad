/*
 * Opens ShowBabyImageActivity when a pager image is tapped. It passes the owning BabyViewPager's
 * image URL list under "IMG" and the tapped page index under "Position", reaching that pager
 * through the adapter reference.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.ShowBabyImageActivity;
import com.mmall.customview.BabyViewPager;

final class BabyImageClickListener
implements View.OnClickListener {
    final BabyPagerAdapter adapter;
    /**
     * Page index captured when the adapter instantiated this item; it is not updated if the list
     * changes later.
     */
    private final int position;

    BabyImageClickListener(BabyPagerAdapter babyImgAdapter, int postion) {
        adapter = babyImgAdapter;
        position = postion;
    }

    public final void onClick(View view) {
        var intent = new Intent(BabyViewPager.getHostContext(adapter.pager),
                ShowBabyImageActivity.class);
        intent.putExtra("IMG", BabyViewPager.getImageUrls(adapter.pager));
        intent.putExtra("Position", position);
        BabyViewPager.getHostContext(adapter.pager).startActivity(intent);
    }
}
