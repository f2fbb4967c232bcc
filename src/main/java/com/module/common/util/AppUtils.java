/*
 * Static helpers that read facts about the running app and device, and launch other apps. Channel,
 * version and package lookups go to the PackageManager or scan the app's own APK, and most return
 * a fixed fallback (a label, 1, null or false) instead of throwing. Launch helpers add
 * FLAG_ACTIVITY_NEW_TASK because they start activities from non-activity contexts, mostly the
 * BaseApplication instance. The browser chooser probes a fixed list of browser packages through
 * isAppInstalled and starts the first one installed by explicit component, falling back to a plain
 * VIEW intent.
 */
package com.module.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.module.common.BaseApplication;
import com.module.common.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils {


	/**
	 * 获取渠道号
	 * 
	 * @return 渠道号
	 */

	public static String getChannel(Context context) {
		// A null context yields null, unlike the fallback label returned when no channel entry is
		// found.
		if (null == context) {
			return null;
		}
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			// Opens the installed APK itself as a zip and stops at the first entry whose name
			// starts with the META-INF/mx prefix, so if several exist the zip's entry order
			// decides. An I/O failure leaves ret empty.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/mx")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the APK file handle whether the scan matched, found
			// nothing or threw.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The channel is everything after the first underscore. Example: entry META-INF/mx_a_b
		// splits into three parts; split[0] is META-INF/mx with length 11, so substring(12) gives
		// a_b, keeping later underscores. An empty ret or a name with no underscore splits into
		// one part and gets the fallback label.
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			return ret.substring(split[0].length() + 1);
		}
		return "开发渠道";

	}

	/***
	 * 返回程序的版本号
	 */
	public static int getVersionCode(Context ctx) {
		// Returns 1 for a null context, a null PackageInfo, a missing package or any other
		// throwable, so callers always get a usable number.
		if (ctx == null) {
			return 1;
		}
		try {
			// Looks up this app's own package via getPackageName; flags 0 suffice because only the
			// version fields are read.
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					getPackageName(ctx), 0);
			if (pi == null) {
				return 1;
			}
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e1) {
		}
		return 1;
	}

	/***
	 * 返回程序版本名称
	 */
	public static String getVersionName(Context ctx) {
		// Same lookup as getVersionCode, but every failure path yields null instead of a default
		// number.
		if (ctx == null) {
			return null;
		}
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					getPackageName(ctx), 0);
			if (pi == null) {
				return null;
			}
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e1) {
		}
		return null;
	}

	/***
	 * 返回程序的包名
	 */
	public static String getPackageName(Context context) {
		// A null context falls back to a hard-coded package name rather than null;
		// isTurePackageName compares against the same literal.
		if (context == null) {
			return "com.alnorix.gift37";
		}
		return context.getPackageName();
	}

	/**
	 * 安装本地应用
	 */
	public static void installApkFromLocalPath(Context context, String path) {
		try {

			// Empty paths, and paths that are not existing regular files, return silently without
			// launching anything.
			if (TextUtils.isEmpty(path)) {
				return;
			}
			File file = new File(path);
			boolean isFile = file.isFile();

			if (!isFile) {
				return;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the install screen start from any context, including a non-activity
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Uri data;
			if (Build.VERSION.SDK_INT >= 24) {
				data = FileProvider.getUriForFile(context,context.getString(R.string.app_package_fileprovider), file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				data = Uri.fromFile(new File(path));
			}
			// The APK MIME type routes the VIEW intent to the system package installer.
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前进程ID
	 *
	 * @return 当前进程ID
	 */
	public static int getAppProcessId() {
		return android.os.Process.myPid();
	}

	/**
	 * 获取当前进程名称
	 *
	 * @param mContext 上下文
	 *
	 * @param processId 进程ID
	 *
	 * @return 进程名称
	 */
	public static String getAppProcessName(Context mContext, int processId) {
		String processName = null;
		// Scans the running app processes for the entry whose pid equals processId and returns its
		// name; returns null when nothing matches or no ActivityManager is available.
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) { return null;}
		List processList = am.getRunningAppProcesses();
		Iterator iterator = processList.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator
					.next());
			try {
				if (info.pid == processId) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}



	public static String getUmengChannelName(Context mContex) {
		// Delegates unchanged to getChannel, so it shares its null and fallback results.
		String channelName = getChannel(mContex);

		return channelName;
	}


	public static boolean getBooleanMetaData(Context context, String key){
		// Reads a boolean meta-data entry from this app's manifest; a null context, empty key,
		// missing metaData bundle, absent key or failed lookup all give false.
		if (null == context || TextUtils.isEmpty(key)) return false;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) return false;
			// GET_META_DATA is required; without it info.metaData is not filled in.
			ApplicationInfo info = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null == info || null == info.metaData)return false;
			return info.metaData.getBoolean(key, false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断一个app是否安装了
	 */
	public static boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo = null;
		try {
			// Uses the application singleton rather than a caller context; NameNotFoundException
			// means not installed and leaves packageInfo null, so the result is false.
			PackageManager manager = BaseApplication.getInstance().getPackageManager();
			packageInfo = manager.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * 选择浏览器打开
	 */
	public static void chooseBrowserOpen(String link) {
		if (TextUtils.isEmpty(link)) return;

		try {
			// Tries the browser packages in this fixed order and opens the link in the first one
			// installed. If none is, or starting the chosen one throws, for example because its
			// activity class is absent, the link goes to a generic VIEW intent instead.
			if (isAppInstalled("com.uc.browser")) showUCBrowser(link);
			else if (isAppInstalled("com.tencent.mtt")) showQQBrowser(link);
			else if (isAppInstalled("com.opera.mini.android")) showOperaBrowser(link);
			else if (isAppInstalled("com.android.chrome")) showChrome1Browser(link);
			else if (isAppInstalled("com.google.android.browser")) showChrome2Browser(link);
			else if (isAppInstalled("com.android.browser")) showDefaultBrowser(link);
			else doDefault(link);
		} catch (Exception e) {
			e.printStackTrace();
			doDefault(link);
		}
	}

	public static void doDefault(String link) {
		// Lets the system resolve any app that handles the URI; NEW_TASK is needed because the
		// application context is not an activity.
		Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
		webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.getInstance().startActivity(webIntent);
	}

	public static void showUCBrowser(String link) {
		Intent web = new Intent();
		// Each show*Browser method targets an explicit package and activity class, so it throws
		// when that class is missing; chooseBrowserOpen relies on its catch to fall back.
		web.setClassName("com.uc.browser", "com.uc.browser.ActivityUpdate");
		web.setAction("android.intent.action.VIEW");
		web.addCategory("android.intent.category.DEFAULT");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}

	public static void showChrome1Browser(String link) {
		Intent web = new Intent();
		web.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
		web.setAction("android.intent.action.VIEW");
		web.addCategory("android.intent.category.DEFAULT");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}

	public static void showChrome2Browser(String link) {
		Intent web = new Intent();
		web.setClassName("com.google.android.browser", "com.google.android.browser.BrowserActivity");
		web.setAction("android.intent.action.VIEW");
		web.addCategory("android.intent.category.DEFAULT");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}

	public static void showQQBrowser(String link) {
		Intent web = new Intent();
		web.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
		web.setAction("android.intent.action.VIEW");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.addCategory("android.intent.category.DEFAULT");
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}

	public static void showOperaBrowser(String link) {
		Intent web = new Intent();
		web.setClassName("com.opera.mini.android", "com.opera.mini.android.Browser");
		web.setAction("android.intent.action.VIEW");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.addCategory("android.intent.category.DEFAULT");
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}

	public static void showDefaultBrowser(String link) {
		Intent web = new Intent();
		web.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		web.setAction("android.intent.action.VIEW");
		web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		web.addCategory("android.intent.category.DEFAULT");
		web.setData(Uri.parse(link));
		BaseApplication.getInstance().startActivity(web);
	}


	/**
	 * Unlike isAppInstalled, uses the given context and GET_UNINSTALLED_PACKAGES, which also
	 * matches packages removed with their data kept; null or empty names return false at once.
	 */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 获取下载包的包名
	 */
	public static String getPackageName(Context context, String fileName) {
		// Parses the APK at fileName without installing it; an unparsable file gives null. The
		// context is dereferenced directly, so it must be non-null.
		PackageManager manager = context.getPackageManager();
		PackageInfo info = manager.getPackageArchiveInfo(fileName,
				PackageManager.GET_ACTIVITIES);
		return info != null ? info.packageName : null;
	}

	/**
	 * 是否是本应用的安装包
	 */
	public static boolean isTurePackageName(String fileName){
		// True only when the archive's package equals the same literal as getPackageName's null
		// fallback; an unreadable archive gives null, which never matches.
		return "com.alnorix.gift37".equals(getPackageName(BaseApplication.getInstance(), fileName));
	}


	public static void finishActivity(Activity context){
		// Null-tolerant wrapper around Activity.finish().
		if (context != null){
			context.finish();
		}
	}



	/**
	 * Returns display labels, not package names. With self false only non-system apps are kept;
	 * with self true every package is listed. Any exception discards the partial list and returns
	 * null, as does a null context.
	 */
	public static List<String> getMobileInstalApplicationlName(Context context, boolean self) {
		if (context == null) {
			return null;
		}

		List<String> appList = new ArrayList<String>();
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> iPackageInfos = pm
					.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (PackageInfo iPackageInfo : iPackageInfos) {
				if (!self) {
					// flags & FLAG_SYSTEM is either 0 or the positive bit value, so <= 0 means the
					// system bit is clear.
					if ((iPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
						String packageName = iPackageInfo.applicationInfo.loadLabel(pm).toString();
						appList.add(packageName);
					}
				} else {
					appList.add(iPackageInfo.applicationInfo.loadLabel(pm).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return appList;
	}

}
