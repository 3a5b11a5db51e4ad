/*
 * Opens SetUI on click and passes the fragment's headImageUrl as the "imageUrl" extra. The URL is
 * read at click time, so later changes to it are picked up.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SetUI;

// 跳转到 SetUI，并传递头像地址
final class ImageClickListener implements View.OnClickListener {
	final @Override
	public void onClick(View v) {
		Intent intent = new Intent(this.page.activity, SetUI.class);
		intent.putExtra("imageUrl", this.page.headImageUrl);
		UI.startUI(this.page.activity, intent);
	}

	ImageClickListener(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
