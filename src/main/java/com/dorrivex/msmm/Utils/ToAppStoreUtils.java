package com.dorrivex.msmm.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class ToAppStoreUtils {

	public static Intent getIntent(Context context) {
		String packageName = context.getPackageName();
		Uri uri = Uri.parse("market://details?id=" + packageName);
		return new Intent(Intent.ACTION_VIEW, uri);

	}

	public static void start(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
		// NEW_TASK is needed because the context may not be an activity. Starting an activity from
		// a non-activity context without this flag throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/*
	 * 利用包管理器判断用户手机是否安装应用商店
	 */
	public static boolean judge(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
				intent, PackageManager.GET_RESOLVED_FILTER);
		// Returns true when at least one activity resolves the intent. A null or empty list means
		// no installed app can open the link.
		if (resolveInfos != null && resolveInfos.size() > 0) {
			return true;
		}
		return false;
	}

}
