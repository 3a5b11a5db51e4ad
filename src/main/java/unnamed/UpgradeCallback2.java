package unnamed;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zalritor.os.storage.StorageTool;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.common.upgrade.Upgrade;
import com.mmall.http.bean.Upgrade2Bean;

/**
 * Feeds the upgrade checker the details of a new release and shows the outcome to the user.
 * parseResult has to run first: it parses the JSON reply and stores the version id and url that
 * getLatestVersion and getUpdateMessage later return. showUpgradeDialog either offers the upgrade
 * in a confirmation dialog or, when prompts are enabled, reports that the app is current. Request
 * failures also reach the user only when prompts are enabled. Logging depends on
 * UpgradeChecker.DEBUG.
 */
final class UpgradeCallback2 implements UpgradeCallback {
	private String newVersion;
	private String downloadUri;
	private Upgrade2Bean upgradeInfo;
	
	private final Upgrade upgrade;
	private final FragmentActivity activity;
	UpgradeCallback2(Upgrade upgrade, FragmentActivity activity) {
		super();
		this.upgrade = upgrade;
		this.activity = activity;
	}
	@Override
	public void parseResult(String httpResponse) {
		if (UpgradeChecker.DEBUG) {
			Log.w(UpgradeChecker.TAG, "onQueryCompleted result:" + httpResponse);
		}
		// If parsing fails, newVersion and downloadUri keep their earlier values, which are null
		// until a reply has parsed.
		upgradeInfo = GJson.fromJson(httpResponse, Upgrade2Bean.class);
		if (upgradeInfo != null) {
			newVersion = upgradeInfo.version_id;
			downloadUri = upgradeInfo.url;
		}
	}
	@Override
	public void onRequestFailed() {
		if (UpgradeChecker.DEBUG) {
			Log.w(UpgradeChecker.TAG, "onHttpFailed");
		}
		// When prompts are disabled a failed check shows nothing.
		if (upgrade.isPromptEnabled()) {
			CustomToast.showErrorRes(activity.getApplicationContext(), R.string.http_request_failed_try_again);
		}
	}
	@Override
	public String getLatestVersion() {
		if (UpgradeChecker.DEBUG) {
			Log.w(UpgradeChecker.TAG, "getNewVersion");
		}
		return newVersion;
	}
	
	@Override
	public String getUpdateMessage() {
		if (UpgradeChecker.DEBUG) {
			Log.w(UpgradeChecker.TAG, "getDownloadRemoteUri");
		}
		// Returns the url taken from the reply, the same value parseResult stored.
		return downloadUri;
	}
	
	@Override
	public String getDownloadUrl() {
		// Returns a local directory, not a remote address: the mounted storage path followed by a
		// fixed upgrade subdirectory.
		StorageTool storage = new StorageTool(activity.getApplicationContext());
		return new StringBuilder().append(storage.getMountedPath())
				.append("/aol/mmall/upgrade").toString();
	}
	@Override
	public void showUpgradeDialog(boolean isUpgrade, String oldVersion,
			String newVersion, String downloadRemoteUri,
			String downloadLocalDirs) {
		if (UpgradeChecker.DEBUG) {
			Log.w(UpgradeChecker.TAG, "onUpgrade isUpgrade:" + isUpgrade);
			Log.w(UpgradeChecker.TAG, "onUpgrade oldVersion:" + oldVersion);
			Log.w(UpgradeChecker.TAG, "onUpgrade newVersion:" + newVersion);
			Log.w(UpgradeChecker.TAG, "onUpgrade downloadRemoteUri:" + downloadRemoteUri);
			Log.w(UpgradeChecker.TAG, "onUpgrade downloadLocalDirs:" + downloadLocalDirs);
		}
		if (isUpgrade) {
			// The dialog is built on the upgrade's activity rather than this callback's own
			// activity. Confirm and cancel are handled by listeners that receive this callback.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					upgrade.getActivity());
			dialogBuilder.setTitle(R.string.prompt_title);
			dialogBuilder.setMessage(R.string.prompt_message_xz);
			dialogBuilder.setPositiveButton(R.string.prompt_true, new UpgradeConfirmListener(this));
			dialogBuilder.setNegativeButton(R.string.prompt_cancel, new UpgradeCancelListener(this));
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
		} else {
			// When no upgrade is needed, the up-to-date toast appears only if prompts are enabled.
			if (upgrade.isPromptEnabled()) {
				CustomToast
						.showToastRes(activity.getApplicationContext(),
								R.string.UpgradeTask_check_new_version_is_new);
			}
		}
	}
}
