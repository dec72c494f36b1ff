/*
 * Exercises the shared utility helpers under Robolectric and asserts on what they return or leave
 * behind in preferences, the log, shown toasts, views and permission requests. Each test builds
 * its own Activity where one is needed and otherwise works on the Robolectric application. Some
 * calls carry no assertion and only have to return without throwing.
 */
package com.dalnezo.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.storage.PrefsStore;
import com.dalnezo.sdk.config.GameConfig;
import com.dalnezo.start.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Every test uses this application as its context, so the helpers read the package, label,
     * version and resources declared for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadConfigStoresUnionParam() {
        // These are the values GameConfig holds before any test changes preferences, and they act
        // as the baseline for the reload checks below.
        assertEquals("YOUR_APP_ID", GameConfig.getAppId());
        assertEquals("YOUR_APP_KEY", GameConfig.getAppKey());
        assertEquals("YZY", GameConfig.getGameCp());
        assertEquals(8, GameConfig.getRightAge());
        assertEquals(1, GameConfig.getScreenOrientation());
        assertTrue(GameConfig.isAdManagerEnabled());
        assertFalse(GameConfig.isLogEnabled() || GameConfig.isPayEnabled());
        assertEquals("", GameConfig.getCopyright());

        // Both keys are written before loadConfig so the test can see which settings are picked up
        // from preferences on reload.
        PrefsManager.getInstance().putString("COPYRIGHT_SR", "earlier");
        PrefsManager.getInstance().putBoolean("ENABLE_LOG", true);
        GameConfig.loadConfig();
        assertEquals("earlier", GameConfig.getCopyrightSr());
        // The ENABLE_LOG preference stored as true does not turn logging on, so loadConfig takes
        // the log flag from somewhere other than that key.
        assertFalse(GameConfig.isLogEnabled());
    }

    @Test
    public void launchCountResetsWhenIdentityChanges() {
        // A fresh application already reports one launch before the test calls updateLaunchCount.
        assertEquals(1, PrefsStore.of(app).getLaunchCount());
        AppUtils.updateLaunchCount(app);
        assertEquals(2, PrefsStore.of(app).getLaunchCount());
        // Storing a different APP_KEY makes the next update start the count again at 1 instead of
        // going to 3.
        PrefsManager.getInstance().putString("APP_KEY", "another build");
        AppUtils.updateLaunchCount(app);
        assertEquals(1, PrefsStore.of(app).getLaunchCount());
    }

    @Test
    public void appInfoChannelCpAndUrls() {
        assertEquals("解压大师", AppUtils.getAppLabel(app));
        assertEquals("com.dalnezo.start", AppUtils.getAppPackageName(app));
        assertEquals(1, AppUtils.getVersionCode(app));
        // The lookup is case-sensitive: "YZY" maps to "yzy", while the lowercase key gives the
        // empty string.
        assertEquals("yzy", AppUtils.getCpValue("YZY"));
        assertEquals("", AppUtils.getCpValue("yzy"));
        assertEquals("YZY", AppUtils.getGameCpName());
        assertEquals("xiaomi", AppUtils.getChannel(app));
        // Each URL is made of the local host and port, the page kind, the channel and the CP name,
        // followed by a numeric t query parameter, so the regex accepts any digits after t=.
        assertTrue(AppUtils.getAgreementUrl(app).matches("http://localhost:18765/agreement/xiaomi/YZY\\.html\\?t=\\d+"));
        assertTrue(AppUtils.getPrivacyUrl(app).matches("http://localhost:18765/privacy/xiaomi/YZY\\.html\\?t=\\d+"));
        // reportNative ends up in FakerActivity.sendMessage, which logs "game told
        // target.method(arg)" under the tag "FakerActivity", and the first log entry is checked
        // against that form.
        NativeBridge.reportNative("SDKManager", "OnShowVideoFailed", "x");
        assertEquals("game told SDKManager.OnShowVideoFailed(x)", ShadowLog.getLogsForTag("FakerActivity").get(0).msg);
        assertTrue(AppUtils.isPackageInstalled(app, "com.dalnezo.start"));
        assertTrue(AppUtils.isPackageExists(app, "com.dalnezo.start"));
        // An empty package name reports as not existing.
        assertFalse(AppUtils.isPackageExists(app, "") || AppUtils.isXuexiInstalled(app));
        assertFalse(AppUtils.isPackageInstalled(app, "cn.xuexi.android"));
    }

    @Test
    public void agreementToastUmengAndEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No agreement is stored at the start, so the flag reads false until saveAgreeProtocol
        // writes it.
        assertFalse(AppUtils.hasAgreedProtocol());
        AppUtils.saveAgreeProtocol(true);
        assertTrue(AppUtils.hasAgreedProtocol());
        // The empty message shows no toast, so only "hello" is counted below.
        AppUtils.showToast(activity, "");
        AppUtils.showToast(activity, "hello");
        // Idling the main looper runs any queued work so that every shown toast is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // These calls have no assertion and only have to complete without an exception.
        AppUtils.preInitUmeng(app);
        AppUtils.initUmeng(app);
        EventUtils.logEvent(app, "level", "start");
        AppUtils.disableHiddenApiWarning();
    }

    @Test
    public void deviceChecks() {
        assertFalse(AppUtils.isRooted());
        assertTrue(AppUtils.isNetworkAvailable(app));
        // A null context returns false instead of throwing.
        assertFalse(AppUtils.isNetworkAvailable(null));
        assertFalse(AppUtils.isVpnConnected(app));
        assertFalse(AppUtils.checkSdkFlag(app));
        // A host alone does not count as a proxy; isProxySet returns true only once a port is set
        // as well.
        System.setProperty("http.proxyHost", "localhost");
        try {
            assertFalse(AppUtils.isProxySet(app));
            System.setProperty("http.proxyPort", "3128");
            assertTrue(AppUtils.isProxySet(app));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void displaySizesOverlayAndIdsByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dp value is chosen so that dp times density is 10 × 2.75 = 27.5 whatever the
        // density, and 28 shows that the result is rounded rather than truncated, which would give
        // 27.
        assertEquals(28, DisplayUtils.dpToPx(app, 10 * 2.75f / app.getResources().getDisplayMetrics().density));
        // The smallest element is returned even when it is negative.
        assertEquals(-2, DisplayUtils.minOf(new int[]{3, -2, 7}));
        int width = DisplayUtils.getScreenWidth(activity);
        int height = DisplayUtils.getScreenHeight(activity);
        assertEquals(Math.min(width, height), DisplayUtils.getMinScreenSize(activity));
        assertFalse(DisplayUtils.isLandscape(activity));
        // A null activity counts as landscape.
        assertTrue(DisplayUtils.isLandscape(null));
        // The banner is half the screen width.
        assertEquals(width / 2, DisplayUtils.createBannerLayoutParams(activity).width);
        FrameLayout overlay = DisplayUtils.addOverlayView(activity, 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        // Layouts and ids are looked up by resource name, and a name with no resource gives 0.
        assertEquals(R.layout.adapter_bannercross, DisplayUtils.getLayoutId(app, "adapter_bannercross"));
        assertEquals(R.id.com_box_adapter_down_btn, DisplayUtils.getFindId(app, "com_box_adapter_down_btn"));
        assertEquals(0, DisplayUtils.getLayoutId(app, "missing"));
    }

    @Test
    public void permissionsAndMd5() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the required permissions, only READ_PHONE_STATE is denied at the start.
        assertFalse(PermissionUtils.hasAllPermissions(activity, PermissionUtils.requiredPermissions));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                PermissionUtils.getDeniedPermissions(activity, PermissionUtils.requiredPermissions));
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 7);
        // The request code passed in is the one the activity records for the request.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtils.hasAllPermissions(activity, PermissionUtils.requiredPermissions));
        // Once everything is granted, getDeniedPermissions returns null rather than an empty
        // array.
        assertNull(PermissionUtils.getDeniedPermissions(activity, PermissionUtils.requiredPermissions));
        assertFalse(PermissionUtils.hasAllPermissions(null, PermissionUtils.requiredPermissions));
        // This is the standard MD5 digest of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
    }
}
