/*
 * Exercises GameActivity and the ad controller under Robolectric. Most cases set a strategy
 * through AppDriver, start the game and advance the main looper. They then assert on shown ad
 * views, found by a text fragment such as an ad kind and its id, and on log lines, toasts or the
 * order of callbacks. Clicking a found view moves an ad on to its next step.
 */
package com.dalnezo.activity;

import static com.dalnezo.AppDriver.find;
import static com.dalnezo.AppDriver.idle;
import static com.dalnezo.AppDriver.startGame;
import static com.dalnezo.AppDriver.strategy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.ads.AdController;
import com.dalnezo.ads.AdFacade;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.common.utils.DisplayUtils;
import com.dalnezo.sdk.ad.AdParam;
import com.dalnezo.sdk.ad.AdRequest;
import com.dalnezo.sdk.ad.listener.AdLoadListener;
import com.dalnezo.sdk.api.AdShowCallback;
import com.dalnezo.sdk.api.SdkInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Joins every message logged under the tag, one per line, so that a check can look for a
     * fragment anywhere in the log.
     */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void gameStartsAdsPreloadsAndRunsTimers() throws Exception {
        // Only interstitial_strategy 1 and native_interstitial_interval 10 are set; every other
        // key keeps its default.
        strategy("{\"interstitial_strategy\":1,\"native_interstitial_interval\":10}");
        GameActivity game = startGame();
        String loads = logs("MediationAd");
        // All six kinds must already appear among the loaded lines right after start, before the
        // looper is advanced.
        for (String kind : new String[]{"native banner", "native interstitial", "banner", "interstitial",
                "interstitial video", "reward video"}) {
            assertTrue(kind, loads.contains("loaded " + kind + " "));
        }
        idle(1000);
        TextView banner = find(game, "banner YOUR_BANNER_ID");
        // The banner must be as wide as the screen and one twelfth of its height, rounded: a
        // 480-pixel screen gives Math.round(40f) = 40.
        assertEquals(DisplayUtils.getScreenWidth(game), banner.getLayoutParams().width);
        assertEquals(Math.round(DisplayUtils.getScreenHeight(game) / 12f), banner.getLayoutParams().height);
        assertNotNull(find(game, "native interstitial YOUR_NATIVE_INTERSTITIAL_POS_ID_1"));
    }

    @Test
    public void bannerIsAskedFifteenSecondsAfterStart() throws Exception {
        // An empty strategy keeps every default, including banner_switch 1.
        strategy("{}");
        // Threads alive before the start are recorded, so that only Timer- threads created by this
        // game are joined later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        GameActivity game = startGame();
        // A real 15.5-second sleep, because the looper is not advanced here; find idles the looper
        // once before it searches.
        Thread.sleep(15500);
        assertNotNull(find(game, "banner YOUR_BANNER_ID"));
        // Each new thread named with the Timer- prefix must have ended within two seconds of the
        // join.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void rewardVideoPlayedThroughRewards() throws Exception {
        GameActivity game = startGame();
        game.showRewardVideoAd("order-1");
        idle(3000);
        // After three seconds, clicking the reward view must bring the success toast and a logged
        // success call.
        find(game, "reward video YOUR_REWARD_ID").performClick();
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("FakerActivity").contains("game told SDKManager.OnShowVideoSuccessed()"));
    }

    @Test
    public void rewardVideoFailures() throws Exception {
        GameActivity game = startGame();
        game.showRewardVideoAd();
        // After only two seconds the click must log the failure call and show no toast.
        idle(2000);
        find(game, "reward video YOUR_REWARD_ID").performClick();
        assertTrue(logs("FakerActivity").contains("game told SDKManager.OnShowVideoFailed()"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Re-initialising with an empty reward id must make showRewardVideoAd(1) fail at once,
        // with the retry toast shown after a zero-length idle.
        AdFacade.getController().initAds(game, new AdParam.Builder().setRewardId("").setListener(game).build());
        game.showRewardVideoAd(1);
        idle(0);
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Exactly two FakerActivity lines are expected across both attempts.
        assertEquals(2, ShadowLog.getLogsForTag("FakerActivity").size());
    }

    @Test
    public void backKeyShowsSplashTypeAdAndFullScreenAd() throws Exception {
        // The view expected for each splash_type, indexed by type minus one: 1 native
        // interstitial, 2 template interstitial, 3 interstitial video.
        String[] shown = {"native interstitial YOUR_NATIVE_INTERSTITIAL_POS_ID_1", "interstitial YOUR_INTERSTITIAL_ID",
                "interstitial video YOUR_FULL_SCREEN_INTERSTITIAL_POS_ID"};
        strategy("{}");
        GameActivity game = startGame();
        // Each pass sets splash_switch 1 with that type, presses back, clicks the full-screen view
        // and then clicks the typed ad that follows it.
        for (int type = 1; type <= 3; type++) {
            strategy("{\"splash_switch\":1,\"splash_type\":" + type + "}");
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            find(game, "full screen YOUR_SPLASH_NATIVE_POS_ID_1").performClick();
            find(game, shown[type - 1]).performClick();
        }
        // With splash_switch 0, the back key must show the full-screen view and no interstitial
        // view.
        strategy("{\"splash_switch\":0,\"splash_type\":2}");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(find(game, "full screen YOUR_SPLASH_NATIVE_POS_ID_1"));
        assertNull(find(game, "interstitial YOUR_INTERSTITIAL_ID"));
    }

    @Test
    public void destroyReleasesAdsAndStopsTimers() throws Exception {
        strategy("{}");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Child count before destroy; destroy must remove exactly two children from the decor.
        int children = decor.getChildCount();
        idle(1000);
        assertNotNull(find(game, "banner YOUR_BANNER_ID"));
        controller.pause().stop().destroy();
        idle(0);
        assertEquals(children - 2, decor.getChildCount());
        // A further minute of looper time after destroy must bring no banner back.
        idle(60000);
        assertNull(find(game, "banner YOUR_BANNER_ID"));
    }

    @Test
    public void bannerClosesRestartOneRefreshUntilDestroy() throws Exception {
        strategy("{}");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        idle(1000);
        // Each banner click is followed by storing banner_close_time_millis as 1, a moment long
        // past, before the banner is asked for again.
        find(game, "banner YOUR_BANNER_ID").performClick();
        PrefsManager.getInstance().putLong("banner_close_time_millis", 1);
        game.showBannerAd();
        idle(10000);
        find(game, "banner YOUR_BANNER_ID").performClick();
        PrefsManager.getInstance().putLong("banner_close_time_millis", 1);
        // After the second close, 25 seconds must pass with no banner shown.
        idle(25000);
        assertNull(find(game, "banner YOUR_BANNER_ID"));
        controller.pause().stop().destroy();
        idle(60000);
        assertNull(find(game, "banner YOUR_BANNER_ID"));
    }

    @Test
    public void otherControllerCalls() throws Exception {
        final List<String> events = new ArrayList<>();
        AdController controller = AdFacade.getController();
        // attachApplication is called before the game starts; onActivityCreated on a plain
        // activity must then add two views to its decor.
        controller.attachApplication(RuntimeEnvironment.getApplication());
        GameActivity game = startGame();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        int children = ((ViewGroup) other.getWindow().getDecorView()).getChildCount();
        controller.onActivityCreated(other);
        idle(0);
        assertEquals(children + 2, ((ViewGroup) other.getWindow().getDecorView()).getChildCount());

        // Type 2 shows the interstitial view, and clicking it must report show and then closed.
        controller.showAdWithType(game, 2, new AdShowCallback() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailed(String errorMsg) {
                events.add("failed");
            }
        });
        idle(0);
        find(game, "interstitial YOUR_INTERSTITIAL_ID").performClick();
        AdLoadListener load = new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String errorMsg) {
                events.add("load failed");
            }
        };
        // Type 3 must load and the unknown type 7 must fail, in that order.
        controller.loadAdOfType(game, new AdRequest(3), load);
        controller.loadAdOfType(game, new AdRequest(7), load);
        SdkInitCallback init = new SdkInitCallback() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFailed(int errorCode) {
                events.add("init failed");
            }
        };
        // initMiMoSdk is called twice, the second time after APP_ID is stored as an empty string.
        // Only one success and no failure callback are expected.
        controller.initMiMoSdk(game, init);
        PrefsManager.getInstance().putString("APP_ID", "");
        controller.initMiMoSdk(game, init);
        idle(0);
        // The whole event sequence is compared at once, so any extra or reordered callback fails
        // here.
        assertEquals("[show, closed, loaded, load failed, init]", events.toString());
    }
}
