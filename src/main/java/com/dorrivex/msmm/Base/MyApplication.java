/*
 * Sets up process-wide state once when the app process starts: the current network type, the image
 * loader, a private preference store, share and map SDKs, a file downloader and the OkGo HTTP
 * client. Static fields hold the application context, the instance, a main-thread handler with its
 * thread id, and the activities registered through addActivity, which clearActivity finishes
 * together. The static saveValue, getValue and clearSharedPreferencesData helpers all use the
 * store assigned in onCreate, so calling them before onCreate has run fails on a null field.
 */
package com.dorrivex.msmm.Base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.dorrivex.msmm.Helper.AddressHelper;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.UI.Message.EMChatHelper.DemoHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.NetUtil;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

public class MyApplication extends MultiDexApplication {

	private static SharedPreferences sharedPreferences;

	private static Handler handler;
	private static int mainThreadId;

	public static Context context;
	/**
	 * Activities are appended by addActivity and released only all together by clearActivity.
	 */
	public static List<BaseActivity_New> myActivityLists = new ArrayList<BaseActivity_New>();

	public static MyApplication singleInstance;
	public static int mNetWorkState;// 当前网络类型

	private static RefWatcher mRefWatcher;

	public static RefWatcher getRefWatcher() {
		return mRefWatcher;
	}

	/**
	 * Normally returns the running application stored by onCreate; only while that field is still
	 * null does this construct a new instance itself.
	 */
	public static synchronized MyApplication getInstance() {
		if (singleInstance == null) {
			singleInstance = new MyApplication();
		}
		return singleInstance;
	}

	public static void addActivity(BaseActivity_New activity) {
		myActivityLists.add(activity);

	}

	public static void clearActivity() {
		if (myActivityLists != null) {
			// Finishes every registered activity, then empties the list so a later call does not
			// finish them again.
			for (BaseActivity_New activity : myActivityLists) {
				activity.finish();
			}
			myActivityLists.clear();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before context is assigned, which is fine because initData passes this, not the
		// static field.
		initData();

		context = getApplicationContext();
		ImageLoaderHelper.init(context);

		singleInstance = this;

		// Must be assigned before the saveValue call further down, because the helpers dereference
		// this field.
		sharedPreferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);

		initUMShare();

		// Applies only on Android 7.0 (API 24) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

			StrictMode.setVmPolicy(builder.build());

			builder.detectFileUriExposure();

		}

		// A failure in any of these three calls is logged and swallowed so startup continues; an
		// exception in an earlier call skips the later ones.
		try {
			SDKInitializer.initialize(this);
			WXHelper.init();
			AddressHelper.init(context);

		} catch (Exception e) {

			MyLog.e("---------初始化失败---------");
			e.printStackTrace();
		}

		// onCreate runs on the main thread, so this records that thread's id, and a Handler built
		// with no Looper binds to the main looper.
		mainThreadId = android.os.Process.myTid();
		handler = new Handler();

		// Downloads go to a "xiaohuadou" folder at the external storage root, with task size 3, 5
		// retries and a connect timeout of 25000 ms, which is 25 seconds.
		FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(
				this);
		builder.configFileDownloadDir(Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "xiaohuadou");
		builder.configDownloadTaskSize(3);
		builder.configRetryDownloadTimes(5);
		builder.configDebugMode(true);
		builder.configConnectTimeout(25000);

		FileDownloadConfiguration configuration = builder.build();
		FileDownloader.init(configuration);

		// Resets "bind" to 0 on every process start, written synchronously through commit.
		saveValue("bind", 0);

        // Each timeout of 60000 ms is 60 seconds.
        OkGo.init(this);
        try {
            OkGo.getInstance()
                    .debug("OkGo", false)


                    .setConnectTimeout(60000)               //全局的连接超时时间
                    .setReadTimeOut(60000)                  //全局的读取超时时间
                    .setWriteTimeOut(60000)                 //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(- 1 )                     //不使用缓存
                    .setCookieStore(new PersistentCookieStore()); //cookie持久化存储，如果cookie不过期，则一直有效
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	public static Handler getHandler() {
		return handler;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	// 初始化数据
	private void initData() {
		// Read once at startup; nothing in this class refreshes it later.
		mNetWorkState = NetUtil.getNetworkState(this);
	}

	private void initHuanXin() {
		// demo init
		DemoHelper.getInstance().init(this);

	}

	/**
	 * Registers app keys for QQ Zone, WeChat and Sina Weibo with the share SDK's platform config.
	 */
	private void initUMShare() {
		// QQ分享
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// 微信分享
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// sina
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

		Config.OpenEditor = true;

	}

	/** 向SharedPreferences文件中保存数据 */
	public static void saveValue(String key, String value) {
		// commit writes synchronously on the caller's thread; its boolean result is ignored.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();

	}

	/** 向SharedPreferences文件中保存数据 */
	public static void saveValue(String key, int value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();

	}

	/** 清除SharedPreferences文件中的数据 */
	public static void clearSharedPreferencesData() {
		// Removes every key, including "bind" written at startup.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/** 从SharedPreferences文件中获取数据 */
	public static String getValue(String key, String defvalue) {
		// SharedPreferences throws ClassCastException if the key was stored with the int overload.
		return sharedPreferences.getString(key, defvalue);
	}

	public static int getValue(String key, int defvalue) {
		return sharedPreferences.getInt(key, defvalue);
	}

	private void initLSVideo() {
		String currentProcessName = getProcessName(this,
				android.os.Process.myPid());
		// 只在主进程中初始化
		if (getApplicationInfo().packageName.equals(currentProcessName)) {
			// 初始化
			LeCloudProxy.init(getApplicationContext());
			// 打开debug模式
			LeCloudPlayerConfig.getInstance().setDeveloperMode(true)
					.setIsApp();
		}
	}

	/**
	 * Scans the running processes for the given pid and returns its name, or null when the list is
	 * null or has no match.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am
				.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
}
