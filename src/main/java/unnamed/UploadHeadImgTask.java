/*
 * Uploads a new avatar off the main thread for SetUI. onPreExecute shows the progress bar, and
 * doInBackground posts the first path with the session token, a fixed kkwords value and the saved
 * locale through SetUI.uploadFile. The result is stored on the activity with setUploadResult and
 * read back as the task's return value. onPostExecute hides the bar and shows a success or failure
 * toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.mmall.R;
import com.mmall.activity.SetUI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * 上传图片.
 */
public final class UploadHeadImgTask extends AsyncTask
{
	private Boolean uploadImage(final String... paths)
	{
		final Map<String, String> mapParams = new HashMap<String, String>();
		
		mapParams.put("token", UserSession2.getToken());
		mapParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// Falls back to zh-CN when Key_Locale is unset.
		mapParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

		String strUrl = "http://testing.shop.example:80/api/self-img.html";
		try
		{
			// Only paths[0] is uploaded; any other paths are ignored.
			SetUI.setUploadResult(activity, SetUI.uploadFile(strUrl, mapParams, paths[0]));
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			// Network errors return false directly and leave the previously stored upload result
			// untouched.
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return SetUI.getUploadResult(activity);
	}
	
	final SetUI activity;

	public UploadHeadImgTask(final SetUI activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute()
	{
		SetUI.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		// Only the first parameter is used, and it must be a String path, or the cast throws.
		return uploadImage((String)params[0]);
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		final Boolean busy = (Boolean)result;
		SetUI.getProgressBar(activity).setVisibility(View.GONE);
		// Unboxes the result: true shows set_headimg_su and false shows set_headimg_fi.
		if (busy)
		{
			CustomToast.showToastRes(SetUI.getHostActivity(activity), R.string.set_headimg_su);
		}
		else
		{
			CustomToast.showSuccessRes(SetUI.getHostActivity(activity), R.string.set_headimg_fi);
		}
	}
}
