/*
 * Drives the ad strategy end to end through a started GameActivity. Each test stores a strategy as
 * JSON through AppDriver.strategy, calls the game's show methods, and then finds the ad views by
 * their text, which MediationAd sets to the ad kind followed by the slot id. Shown ads are closed
 * by clicking them. Timing rules are steered by writing past timestamps into the preference keys
 * for banner, interstitial and splash close times and for the interstitial show time.
 */
package com.dalnezo.sdk.ad;

import static com.dalnezo.AppDriver.find;
import static com.dalnezo.AppDriver.requestStrategy;
import static com.dalnezo.AppDriver.startGame;
import static com.dalnezo.AppDriver.strategy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalnezo.Config;
import com.dalnezo.activity.GameActivity;
import com.dalnezo.ads.AdFacade;
import com.dalnezo.common.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
    /**
     * Each constant is the full text of one ad kind's view: the kind, a space, then the slot id
     * used by the default ad setup.
     */
    private static final String TEMPLATE_BANNER = "banner YOUR_BANNER_ID";
    private static final String NATIVE_BANNER = "native banner YOUR_NATIVE_BANNER_POS_ID_1";
    private static final String TEMPLATE = "interstitial YOUR_INTERSTITIAL_ID";
    private static final String NATIVE = "native interstitial YOUR_NATIVE_INTERSTITIAL_POS_ID_1";
    private static final String VIDEO = "interstitial video YOUR_FULL_SCREEN_INTERSTITIAL_POS_ID";

    /**
     * Stores a millisecond timestamp for the given number of seconds ago, so a case can pretend an
     * event happened that long back.
     */
    private static void ago(String key, long seconds) {
        PrefsManager.getInstance().putLong(key, System.currentTimeMillis() - seconds * 1000);
    }

    /**
     * Shows the interstitial the given number of times, closing what shows; returns what showed.
     */
    private static String interstitials(GameActivity game, int calls) {
        // Each interstitial kind is looked up after every show call. The kind is recorded without
        // its slot id, so "interstitial video YOUR_FULL…" becomes "interstitial video;".
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < calls; i++) {
            game.showInterstitialAd();
            for (String kind : new String[]{VIDEO, NATIVE, TEMPLATE}) {
                TextView view = find(game, kind);
                if (view != null) {
                    shown.append(kind.substring(0, kind.lastIndexOf(' '))).append(';');
                    // A click closes the ad, and the close time is then reset to 0 so that the
                    // last close does not hold back the next call in the loop.
                    view.performClick();
                    PrefsManager.getInstance().putLong("interstitial_close_time_millis", 0);
                }
            }
        }
        return shown.toString();
    }

    @Test
    public void strategyFromServerAndDefaultsOnFailure() throws Exception {
        AdStrategyManager manager = AdStrategyManager.getInstance();
        // With the default strategy URL, the request returns null and the manager keeps these
        // fallback values.
        assertNull(requestStrategy());
        assertEquals(3, manager.getBannerStrategy());
        assertEquals(30, manager.getBannerRefreshInterval());
        assertEquals(4, manager.getVideoInterstitialFrequency());
        assertEquals(2, manager.getSplashType());

        // The URL field is static, so it is put back in finally so that later tests use
        // Config.AdsParam.STRATEGY_URL again.
        AdEngineImpl.strategyUrl = "http://localhost:1/strategy.json";
        try {
            assertNotNull(requestStrategy());
        } finally {
            AdEngineImpl.strategyUrl = Config.AdsParam.STRATEGY_URL;
        }
        // After a non-null result, the manager holds the switch, strategy and interval values
        // checked below in place of the fallbacks.
        assertEquals(1, manager.getBannerSwitch());
        assertEquals(0, manager.getBannerStrategy());
        assertEquals(1, manager.getInterstitialSwitch());
        assertEquals(0, manager.getInterstitialStrategy());
        assertEquals(0, manager.getVideoInterstitialSwitch() + manager.getSplashSwitch());
        assertEquals(0, manager.getBannerRefreshInterval() + manager.getInterstitialInterval()
                + manager.getNativeInterstitialInterval());
        assertFalse(manager.isLimitedMode());
    }

    @Test
    public void bannerByStrategy() throws Exception {
        GameActivity game = startGame();
        // With banner_switch 0, nothing shows. The text "banner " is part of both banner view
        // texts.
        strategy("{\"banner_switch\":0,\"banner_strategy\":2}");
        game.showBannerAd();
        assertNull(find(game, "banner "));

        // Strategy 1 shows only the native banner and strategy 2 only the template banner.
        strategy("{\"banner_strategy\":1}");
        game.showBannerAd();
        assertNotNull(find(game, NATIVE_BANNER));
        assertNull(find(game, TEMPLATE_BANNER));
        game.closeBannerAd();
        assertNull(find(game, "banner "));

        strategy("{\"banner_strategy\":2}");
        game.showBannerAd();
        assertNotNull(find(game, TEMPLATE_BANNER));
        assertNull(find(game, NATIVE_BANNER));

        // Under strategy 3, two show calls together put up both kinds.
        strategy("{\"banner_strategy\":3}");
        game.closeBannerAd();
        game.showBannerAd();
        game.showBannerAd();
        assertNotNull(find(game, TEMPLATE_BANNER));
        assertNotNull(find(game, NATIVE_BANNER));

        // Even with banner_switch 0, limited mode with a splash closed just now still shows the
        // template banner.
        strategy("{\"banner_switch\":0,\"limited_mode\":true}");
        game.closeBannerAd();
        ago("splash_close_time_millis", 0);
        game.showBannerAd();
        assertNotNull(find(game, TEMPLATE_BANNER));
    }

    @Test
    public void bannerFallsBackAndHoldsAfterClose() throws Exception {
        GameActivity game = startGame();
        strategy("{\"banner_strategy\":2}");
        // Setting up the ads again with an empty banner id means the template slot cannot fill, so
        // strategy 2 falls back to the native banner.
        AdFacade.getController().initAds(game, new AdParam.Builder().setBannerId("").setListener(game).build());
        game.showBannerAd();
        assertNotNull(find(game, NATIVE_BANNER));

        GameActivity other = startGame();
        other.showBannerAd();
        // Clicking the banner closes it, and an immediate second show then puts up nothing.
        find(other, TEMPLATE_BANNER).performClick();
        other.showBannerAd();
        assertNull(find(other, TEMPLATE_BANNER));
        // With the close recorded 31 seconds back, the banner shows again.
        ago("banner_close_time_millis", 31);
        other.showBannerAd();
        assertNotNull(find(other, TEMPLATE_BANNER));
    }

    @Test
    public void interstitialBySwitchAndStrategy() throws Exception {
        GameActivity game = startGame();
        // With interstitial_switch 0, none of four calls shows anything.
        strategy("{\"interstitial_switch\":0,\"interstitial_strategy\":2}");
        assertEquals("", interstitials(game, 4));
        // With the switch at -1, strategy 1 gives the template interstitial twice, while with the
        // default switch the same strategy gives the native one.
        strategy("{\"interstitial_switch\":-1,\"interstitial_strategy\":1}");
        assertEquals("interstitial;interstitial;", interstitials(game, 2));
        strategy("{\"interstitial_strategy\":1}");
        assertEquals("native interstitial;", interstitials(game, 1));
        strategy("{\"interstitial_strategy\":2}");
        assertEquals("interstitial;", interstitials(game, 1));
        // Strategy 3 alternates between the two kinds, and which one comes first depends on
        // earlier shows, so both orders are accepted.
        strategy("{\"interstitial_strategy\":3}");
        String roundRobin = interstitials(game, 2);
        assertTrue(roundRobin, roundRobin.equals("native interstitial;interstitial;")
                || roundRobin.equals("interstitial;native interstitial;"));

        // An empty interstitial id leaves the template slot without fill, so the native
        // interstitial shows.
        AdFacade.getController().initAds(game, new AdParam.Builder().setInterstitialId("").setListener(game).build());
        assertEquals("native interstitial;", interstitials(game, 1));
    }

    @Test
    public void interstitialCountsIntervalsAndLimits() throws Exception {
        GameActivity game = startGame();
        strategy("{\"interstitial_strategy\":0}");
        // Under strategy 0, four calls show a single interstitial.
        assertEquals("interstitial;", interstitials(game, 4));
        // A close 10 seconds ago blocks all four following calls.
        ago("interstitial_close_time_millis", 10);
        game.showInterstitialAd();
        game.showInterstitialAd();
        game.showInterstitialAd();
        game.showInterstitialAd();
        assertNull(find(game, TEMPLATE));

        // With a 60 s interval, a show 45 s ago blocks the next one, and a show 61 s ago lets it
        // through.
        strategy("{\"interstitial_strategy\":2,\"interstitial_interval\":60}");
        ago("interstitial_show_time_millis", 45);
        assertEquals("", interstitials(game, 1));
        ago("interstitial_show_time_millis", 61);
        assertEquals("interstitial;", interstitials(game, 1));

        // With video frequency 2, two calls give one video and one template interstitial, in
        // either order.
        strategy("{\"interstitial_strategy\":2,\"video_interstitial_switch\":1,\"video_interstitial_frequency\":2}");
        String twoCalls = interstitials(game, 2);
        assertTrue(twoCalls, twoCalls.equals("interstitial video;interstitial;") || twoCalls.equals("interstitial;interstitial video;"));

        // In limited mode, with a splash closed just now, four calls show one interstitial. Once
        // the splash close is 31 s back, two calls show two.
        strategy("{\"interstitial_strategy\":2,\"limited_mode\":true}");
        ago("splash_close_time_millis", 0);
        assertEquals("interstitial;", interstitials(game, 4));
        ago("splash_close_time_millis", 31);
        assertEquals("interstitial;interstitial;", interstitials(game, 2));
    }
}
