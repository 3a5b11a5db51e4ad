/*
 * Sets up process-wide services once, in onCreate. It stores the main thread and looper, sets
 * debug output of the HTTP, UI and crash helpers, opens preferences and seeds the currency and
 * locale keys, installs a crash logger, and configures the image loader's caches. It then opens
 * the SQLite database, applies the stored language through setLocale2 and starts DeleteService.
 * Static fields hold shared request beans, URLs, URL parameters and flags that other classes read
 * through this class.
 */
package com.mmall.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.zalritor.sqlite.DBInfo;
import com.zalritor.sqlite.DBSingle;
import com.mmall.common.upgrade.Upgrade;
import com.mmall.config.BuildConfig;
import com.mmall.http.bean.CreateStore1Bean;
import com.mmall.http.bean.GetCarteShopBean;
import com.mmall.http.bean.UpShopBean;
import com.mmall.service.DeleteService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppInfo;
import unnamed.CrashHandler;
import unnamed.CrashLogger;
import unnamed.AppConfigs;
import unnamed.AppPreferences;
import unnamed.AppDatabaseHelper;
import unnamed.UpgradeChecker;
import unnamed.ImageOptionsFactory;
import unnamed.PrefsUtil;
import unnamed.PopupHelper;
import unnamed.StorageChecker;

public class BaseApplication extends Application{
	
	public static boolean debugMode;


	public static List shopList = new ArrayList();

	//Create Store
	public static CreateStore1Bean createStoreBean = new CreateStore1Bean();

	
	//UpShop
	public static UpShopBean upShopBean;
	
	public static GetCarteShopBean carteShopBean = new GetCarteShopBean();
	//Http
	public static String baseUrl;
	public static String apiUrl;
	public static String imageUrl;
	public static String uploadUrl;
	
	public static URLParams baseParams;
	public static URLParams apiParams;
	public static URLParams imageParams;
	public static URLParams uploadParams;
	
	/**
	 * Set to the running application in onCreate and null before it.
	 */
	private static BaseApplication instance;
	
	
    private static final String TAG		= BaseApplication.class.getSimpleName();
    

    private Context context;
    private static Handler mainHandler;
    /**
     * Stays -1 until onCreate stores the main thread's id.
     */
    private static int mainThreadId		= -1;
    private static Thread mainThread;
    private static Looper mainLooper;

    /**
     * Set in onCreate to a CrashLogger that writes under the crash folder of the external data
     * directory.
     */
    protected static CrashHandler exceptionHandler;


	public static boolean ready			= false;

    public static String currentLocale = "";


    public static boolean pending = false;


    @Override
    public void onCreate() {

        // Runs first so the main thread, its id and looper are stored before any helper starts;
        // new Handler() binds to the current thread's looper, which in onCreate is the main one.
        mainThreadId					= android.os.Process.myTid();
        mainThread						= Thread.currentThread();
        mainHandler						= new Handler();
        mainLooper 						= getMainLooper();

        instance						= this;
        context							= this.getApplicationContext();
        

        // With the version set to Alpha just above, the first branch is the one that runs; both
        // branches call Upgrade.init and UpgradeChecker.disableDebug and differ only in the debug
        // flags.
        BuildConfig.setVersion(BuildConfig.Version.Alpha);

        if (BuildConfig.getVersion() == BuildConfig.Version.Alpha) {
            HttpTool.setDebugEnable(true);
            UI.setDebugEnable(true);
            CrashHandler.setDebugEnable(true);
            Upgrade.init();
            UpgradeChecker.disableDebug();
        } else {
            HttpTool.setDebugEnable(false);
            UI.setDebugEnable(false);
            CrashHandler.setDebugEnable(false);
            Upgrade.init();
            UpgradeChecker.disableDebug();
        }

        PopupHelper helper 				= new PopupHelper(context);
        helper.init();

        AppConfigs.initConfig(context);
        PrefsUtil.init(context);

        AppPreferences appPreferences = new AppPreferences();
        appPreferences.init(context);
        // Preferences are opened before the keys below are given their starting values through
        // getPreferences.
        appPreferences.open();

        AppPreferences.getPreferences().initStringValue("Key_Currency",		"MYR");
        AppPreferences.getPreferences().initStringValue("Key_Currency_Id",	"8");
        // This locale key is read back at the end of onCreate to pick the language.
        AppPreferences.getPreferences().initStringValue("Key_Locale",		"zh-CN");

        AppInfo appInfo 				= new AppInfo(context);
        File file 						= new File(appInfo.getExternalDataDir().toString() + "/crash");
        exceptionHandler 				= new CrashLogger(context, file);


        ImageOptionsFactory.buildDefaultOptions();

        Context appContext 				= getApplicationContext();
        File disCacheDir 				= null;
        // External storage is tried only when it is mounted and StorageChecker reports it usable;
        // the cache folder is then cacheDisc at its root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && StorageChecker.isAvailable(appContext)) {
            disCacheDir 				= new File(Environment.getExternalStorageDirectory(), "cacheDisc");
        }
        // Falls back to the internal cache when the external directory cannot be used
        if (disCacheDir == null || (!disCacheDir.exists() && !disCacheDir.mkdirs())) {
            disCacheDir 				= appContext.getCacheDir();
        }

        ImageLoaderConfiguration.Builder builder 	= new ImageLoaderConfiguration.Builder(appContext);
        builder.denyCacheImageMultipleSizesInMemory();
        // Five loader threads; the LIFO order set below runs the newest queued request first.
        builder.threadPoolSize(5);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.writeDebugLogs();
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        // The disk cache has no size limit, while WeakMemoryCache lets the garbage collector drop
        // in-memory bitmaps.
        builder.diskCache(new UnlimitedDiskCache(disCacheDir));
        builder.memoryCache(new WeakMemoryCache());
        // Timeouts are in milliseconds: 10 seconds to connect and 60 seconds to read.
        builder.imageDownloader(new BaseImageDownloader(appContext, 10000, 60000));
        builder.defaultDisplayImageOptions(ImageOptionsFactory.buildDefaultOptions());

        // Must run before any code asks ImageLoader for an image, since the loader refuses work
        // before init.
        ImageLoader.getInstance().init(builder.build());


        // Database file mmall.db at schema version 1; DBSingle gets the info and helper through
        // init, which must come before open.
        DBInfo dbinfo 					= new DBInfo(context, "mmall.db", 1);
        AppDatabaseHelper helperDatabase = new AppDatabaseHelper(context);

        DBSingle.getInstance().init(context, dbinfo, helperDatabase);


        boolean bOpen 					= DBSingle.getInstance().open();

        // The result of open is only logged, and onCreate goes on even when it is false.
        Log.w(TAG, "bOpen:" + bOpen);


        // With the empty default, setLocale2 leaves the configuration unchanged when no locale is
        // stored.
        String		locale 				= AppPreferences.getPreferences().getString("Key_Locale", "");
		BaseApplication.setLocale2(context, locale);
		
		Intent		intent				= new Intent(context,DeleteService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(intent);


        // The superclass call comes after all setup above.
        super.onCreate();
    }




	//change language
	public static Locale setLocale2(Context context, String locale) {
		// Stays null, and the configuration is left as it is, when context is null or locale is
		// null or empty.
		Locale result = null;
		if (context != null) {
			if (locale != null && locale.length() > 0) {
				Log.w(TAG, "setLocale():locale:" + locale);
				String country = null;
				String language = null;
				// The text before the first '_' (or '-' when there is no '_') is the language and
				// the rest is the country.
				// "en_US" gives Locale("en", "US"), and "en" gives Locale("en").
				int indexLanguage = locale.indexOf('_');
				if (indexLanguage < 0) {
					indexLanguage = locale.indexOf('-');
				}
				Log.w(TAG, "setLocale():indexLanguage:" + indexLanguage);
				// The seeded "zh-CN" has no '_', so it splits at '-' into language zh and country
				// CN; a trailing separator as in "en_" gives an empty country.
				if (indexLanguage >= 0) {
					language = locale.substring(0, indexLanguage);
					country = locale.substring(indexLanguage + 1, locale.length());
					if (language != null && country != null) {
						result = new Locale(language, country);
					}
				} else {
					// With no separator the whole string is the language, so "fr" gives
					// Locale("fr").
					language = locale.substring(0, locale.length());
					if (language != null) {
						result = new Locale(language);
					}
				}
				Log.w(TAG, "setLocale():language:" + language);
				Log.w(TAG, "setLocale():country:" + country);
				if (context != null && result != null) {
					Log.w(TAG, "setLocale():locale.toString():" + result.toString());
					// The new locale goes into the context's current Configuration and is pushed
					// back with updateConfiguration, so later resource lookups through this
					// context use it.
					Configuration config = context.getResources().getConfiguration();
					config.locale = result;
					context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
				}
			}
		}
		return result;
	}
    	
}
