package com.mmall.common.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zalritor.net.http.HttpConfig;

import java.io.File;

import unnamed.AppInfo;
import unnamed.DownloadCheckThread;
import unnamed.FileUtils;
import unnamed.UpgradeCallback;
import unnamed.UpgradeHandler;
import unnamed.UpgradeTask;

/**
 * The upgrade check: UpgradeTask fetches the server's version, the callback compares it and prompts, and on
 * OK DownloadCheckThread probes the APK before the download starts. The remote APK URL is kept under the
 * "update message" name and the local upgrade folder under "download URL" (that is how UpgradeTask stores the
 * callback's two answers).
 */
public class Upgrade {

	private static final String TAG = Upgrade.class.getSimpleName();

	public static boolean debug = false;

	private static Upgrade instance = null;

	public UpgradeCallback callback;
	public HttpConfig httpConfig;
	public AppInfo appInfo;
	public UpgradeTask task;
	public boolean showDialog;
	public String versionUrl;

	private FragmentActivity activity;
	private final Handler handler;
	private boolean checking = false;
	private boolean promptEnabled = false;
	private String latestVersion;
	private String updateMessage;
	private String downloadUrl;

	public Upgrade(FragmentActivity activity) {
		this.activity = activity;
		appInfo = new AppInfo(activity.getApplicationContext());
		handler = new UpgradeHandler(this);
	}

	/** A new process starts without a check. */
	public static void init() {
		instance = null;
	}

	public static Upgrade getInstance() {
		return instance;
	}

	public static void setInstance(Upgrade upgrade) {
		instance = upgrade;
	}

	public static String getTag() {
		return TAG;
	}

	public static Handler getHandler(Upgrade upgrade) {
		return upgrade.handler;
	}

	/** Percent-encodes what a URL cannot hold, keeping its delimiters and existing escapes. */
	public static String encodeUri(String uri) {
		// Characters in the second argument stay as they are, so "a b%20c" becomes "a%20b%20c"
		// with the existing %20 untouched.
		return Uri.encode(uri, ":/?&=#%@+;,$");
	}

	/** True when the server's dotted version is greater than the local one, part by part. */
	public static boolean hasNewVersion(String local, String server) {
		if (server == null || server.length() == 0) {
			return false;
		}
		// A null local version counts as "", whose one part reads as 0.
		String[] a = (local == null ? "" : local).split("\\.");
		String[] b = server.split("\\.");
		// Missing parts count as 0 and parts compare as numbers. 1.2 to 1.10 is newer, 1.2 to
		// 1.2.0 is not, and a part like "2b" reads as 0.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? number(a[i]) : 0;
			long y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return y > x;
			}
		}
		return false;
	}

	private static long number(String part) {
		try {
			// Numbers beyond long's range also fail to parse and read as 0.
			return Long.parseLong(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCallback(UpgradeCallback callback) {
		this.callback = callback;
	}

	public boolean isQuerying() {
		return checking;
	}

	public void setChecking(boolean checking) {
		this.checking = checking;
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	/** Fetches the version document; manual checks show the loading dialog and the "newest" or failure toast. */
	public void query(String url, HttpConfig config, boolean manual, String message) {
		versionUrl = url;
		httpConfig = config;
		showDialog = manual;
		// Both flags follow manual, so an automatic check shows no dialog and no prompt.
		promptEnabled = manual;
		task = new UpgradeTask(this, activity, message);
		// Checking is marked before the task starts, so isQuerying is already true while it runs.
		setChecking(true);
		task.execute();
	}

	public boolean isPromptEnabled() {
		return promptEnabled;
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
		}
		// Cleared even when no task was ever started.
		setChecking(false);
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getApkFileName() {
		// updateMessage holds the remote APK URL; without a file extension the name falls back to
		// mmall.apk.
		return FileUtils.hasExtension(updateMessage) ? FileUtils.getNameFromUri(Uri.parse(updateMessage)) : "mmall.apk";
	}

	/** The prompt's OK: probes the remote APK, and UpgradeHandler starts the download on 200. */
	public void startDownload() {
		new DownloadCheckThread(this, updateMessage).start();
	}

	/** Downloads the remote APK into the local folder through the system's DownloadManager. */
	public void startDownload(String localDir, String fileName) {
		// The URL is encoded before parsing so characters like spaces are escaped.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodeUri(updateMessage)));
		request.setMimeType("application/vnd.android.package-archive");
		// The system notification stays up while downloading and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationUri(Uri.fromFile(new File(localDir, fileName)));
		DownloadManager manager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		long id = manager.enqueue(request);
		if (debug) {
			Log.w(TAG, "download " + id + ": " + updateMessage);
		}
	}

	/** Before API 9 there is no DownloadManager, and no download (UpgradeHandler: not supported yet). */
	public void startLegacyDownload(String localDir, String fileName) {
		Log.w(TAG, "no download before API 9: " + updateMessage);
	}
}
