/*
 * Collects static app helpers: package, label, version and channel lookups through PackageManager,
 * Umeng analytics setup, toasts on the UI thread, environment checks (root, VPN, proxy, installed
 * packages), a launch counter kept in PrefsStore, and agreement and privacy URLs from
 * NativeBridge. The consent flag and GAME_CP name go through the PrefsManager singleton, whose
 * prefs are only opened by initXiaomiPrefs. That call must therefore come first, or those methods
 * dereference a null SharedPreferences. Many lookups catch exceptions and return "" or false
 * instead of throwing.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dalnezo.common.utils.storage.PrefsStore;
import com.dalnezo.sdk.api.YmCp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class AppUtils {

    public synchronized static String getAppLabel(Context ctx) {
        String label = "";
        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).applicationInfo;
            // If the label is a literal rather than a resource, labelRes is 0 and getString
            // throws. The catch then returns "".
            int stringId = applicationInfo.labelRes;
            label = ctx.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static String getCpValue(String name) {
        String cv = "";
        try {
            // Compares name against every YmCp constant's name(). Enum names are unique, so at
            // most one matches; with no match the result is "".
            YmCp[] types = YmCp.values();
            for (YmCp t : types) {
                if (t.name().equals(name)) {
                    cv = t.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cv;
    }

    public static void disableHiddenApiWarning() {
        // Returns at once below API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Both blocks swallow every exception, so where these classes or members are absent
            // the method quietly does nothing.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // object is the one whose mHiddenApiWarningShown field is set to true.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    public static void showToast(final Context context, final String msg) {
        // Null or empty messages show nothing. context must be an Activity, or the cast throws
        // ClassCastException. Posting through runOnUiThread lets callers on any thread use it,
        // such as the reward callback.
        if (!TextUtils.isEmpty(msg)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void saveAgreeProtocol(boolean value) {
        PrefsManager.getInstance()
                .putBoolean("is_agree_protocol", value);
    }

    public static boolean isRooted() {
        // Root is reported when su exists at either path and its ls -l line passes isSuBinary.
        // Since && binds tighter than ||, the return is su1 || (xbin exists && isSuBinary).
        boolean su1 = new File("/system/bin/su").exists() && isSuBinary("/system/bin/su");
        return su1 || new File("/system/xbin/su").exists() && isSuBinary("/system/xbin/su");
    }

    public static void preInitUmeng(Context context) {
        try {
            UMConfigure.preInit(context, AnalyticsConfig.getAppkey(context), AnalyticsConfig.getChannel(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Walks every installed package and compares names one by one. packageName must be
        // non-null, because equals is called on it.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packageName.equals(packages.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSuBinary(String path) {
        Process process = null;

        try {
            // Only the first output line is read. For "-rwsr-xr-x…", charAt(3) is 's', so it
            // counts. The length ≥ 4 check guards charAt, and the finally block destroys the
            // process on every path.
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = bufferedReader.readLine();
            return line != null && line.length() >= 4 && (line.charAt(3) == 's' || line.charAt(3) == 'x');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }

        return false;
    }

    public static void initUmeng(Context context) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }

    public static boolean hasAgreedProtocol() {
        // Returns false when the flag was never saved.
        return PrefsManager.getInstance()
                .getBoolean("is_agree_protocol", false);
    }

    public static boolean isPackageExists(Context context, String packageName) {
        // A null or empty name returns false without a query, and NameNotFoundException leaves
        // packageInfo null, which also gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    public static String getGameCpName() {
        // Returns "" when GAME_CP was never stored, since PrefsManager.getString defaults to it.
        return PrefsManager.getInstance()
                .getString("GAME_CP");
    }

    public synchronized static String getAppPackageName(Context ctx) {
        String pack = "";
        try {
            pack = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).packageName;
        } catch (Exception e) {
        }
        return pack;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network, gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        // getVersionInfo returns null when the lookup throws, so that failure surfaces here as a
        // NullPointerException.
        return getVersionInfo(context).versionCode;
    }

    private static PackageInfo getVersionInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    public static void updateLaunchCount(Context ctx) {
        try {
            // If the saved identity is empty or differs from the current one, the new identity is
            // saved and the count reset to 0 before the increment. For example, a change from A to
            // B gives 1, while the same identity with a count of 4 gives 5.
            String fakerIdentity = GameIdentity.getIdentity();
            String savedIdentity = PrefsStore.of(ctx).getSavedIdentity();
            if (!TextUtils.isEmpty(savedIdentity)) {
                if (!savedIdentity.equals(fakerIdentity)) {
                    PrefsStore.of(ctx).saveIdentity(fakerIdentity);
                    PrefsStore.of(ctx).setLaunchCount(0);
                }
            } else {
                PrefsStore.of(ctx).saveIdentity(fakerIdentity);
                PrefsStore.of(ctx).setLaunchCount(0);
            }
            int launchCount = PrefsStore.of(ctx).getLaunchCount();
            PrefsStore.of(ctx).setLaunchCount(launchCount + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks the connection state of the VPN network type
    public static boolean isVpnConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the device reports no VPN NetworkInfo.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return networkInfo == null ? false : networkInfo.isConnected();
    }

    public static boolean isProxySet(Context context) {
        String host = null;
        int port = -1;

        // From API 14 the JVM properties http.proxyHost and http.proxyPort are read; older
        // versions use android.net.Proxy. A missing port becomes -1, so the result is false, and a
        // non-numeric port makes parseInt throw out of this method.
        boolean gb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (gb) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = portStr != null ? Integer.parseInt(portStr) : -1;
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }

        return !TextUtils.isEmpty(host) && port != -1;
    }

    public static boolean checkSdkFlag(Context context) {
        // Delegates entirely to SdkFlagChecker.isEnabled.
        return SdkFlagChecker.isEnabled(context);
    }

    public static boolean isXuexiInstalled(Context context) {
        return isPackageExists(context, "cn.xuexi.android");
    }

    public static String getAgreementUrl(Context context) {
        // Both URLs are built from the channel and the stored GAME_CP name; NativeBridge appends a
        // timestamp query.
        return NativeBridge.buildAgreementUrl(getChannel(context),
                AppUtils.getGameCpName());
    }

    public static String getPrivacyUrl(Context context) {
        return NativeBridge.buildPrivacyUrl(getChannel(context),
                AppUtils.getGameCpName());
    }

    public static String getChannel(Context context) {
        // Resolution order is Umeng's configured channel, then the UMENG_CHANNEL meta-data, then
        // "undefined". If meta-data exists but lacks that key, String.valueOf(null) yields the
        // text "null".
        String channelName = AnalyticsConfig.getChannel(context);
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }
        channelName = "undefined";
        String packageName = context.getPackageName();
        try {
            PackageManager pckMan = context.getPackageManager();
            if (pckMan != null) {
                ApplicationInfo appInfo = pckMan.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channelName = String.valueOf(appInfo.metaData
                            .get("UMENG_CHANNEL"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channelName;
    }

}
