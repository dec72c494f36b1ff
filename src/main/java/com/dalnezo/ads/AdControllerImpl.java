/*
 * Keeps a single controller that turns ad calls into AdEngine calls, choosing formats from
 * AdStrategyManager and AdGate and pacing them with timestamps stored through PrefsManager.
 * initAds must run first: it stores the Activity that every no-argument method and listener reads,
 * preloads banners, interstitials and videos once the engine reports success, and starts two
 * Handler loops, one refreshing banners and one showing interstitials. Template and native
 * variants fall back to each other in failure listeners, bounded by static retry counters.
 * Counters and options are static and persist; onDestroy releases the engine and clears both
 * loops.
 */
package com.dalnezo.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.config.ReservedHolder;
import com.dalnezo.sdk.ad.AdEngine;
import com.dalnezo.sdk.ad.AdEngineImpl;
import com.dalnezo.sdk.ad.AdGate;
import com.dalnezo.sdk.ad.AdInitListener;
import com.dalnezo.sdk.ad.AdOptions;
import com.dalnezo.sdk.ad.AdRequest;
import com.dalnezo.sdk.ad.AdStrategyManager;
import com.dalnezo.sdk.ad.BannerStrategy;
import com.dalnezo.sdk.ad.InsertStrategy;
import com.dalnezo.sdk.ad.SplashAdParam;
import com.dalnezo.sdk.ad.listener.AdLoadListener;
import com.dalnezo.sdk.ad.listener.BannerListener;
import com.dalnezo.sdk.ad.listener.InterstitialListener;
import com.dalnezo.sdk.ad.listener.InterstitialVideoListener;
import com.dalnezo.sdk.ad.listener.NativeBannerListener;
import com.dalnezo.sdk.ad.listener.NativeInterstitialListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;
import com.dalnezo.sdk.ad.listener.SplashAdListener;
import com.dalnezo.sdk.api.AdShowCallback;
import com.dalnezo.sdk.api.AgreementCallback;
import com.dalnezo.sdk.api.ConfigCallback;
import com.dalnezo.sdk.api.LoginCallback;
import com.dalnezo.sdk.api.SdkInitCallback;
import com.dalnezo.sdk.config.GameConfig;

final class AdControllerImpl implements AdController {

    /**
     * Created when the class initialises; each public method either forwards to it directly or
     * wraps its calls with strategy checks and listeners.
     */
    private static AdEngine adEngine = new AdEngineImpl();

    static {
        // Runs once during class initialisation, right after adEngine is created; the
        // ReservedHolder is not stored, so only its construction has an effect.
        new ReservedHolder();
    }

    /**
     * Shared by the two forced-default paths in showInterstitialByStrategy (closed gate in limited
     * mode, and a strategy of 0 or less); a forced default is tried when it is a multiple of 4, so
     * on the 1st, 5th and 9th such call, counting from 0.
     */
    private static int interstitialCounter = 0;
    /**
     * Odd values pick the native interstitial and even values the template one, so round robin
     * starts with native; it advances only under ROUND_ROBIN.
     */
    private static int roundRobinInterstitial = 1;
    /**
     * Odd values pick showNativeBanner and even values pick showTemplateBanner, so round robin
     * starts with the native banner.
     */
    private static int roundRobinBanner = 1;
    /**
     * Starts at 1 and advances on every showInterstitial call while the video switch is on; with a
     * frequency of 4 the video shows when it is 4, 8 or 12, so on the 4th, 8th and 12th such call.
     */
    private static int videoCounter = 1;
    /**
     * Reset by showBanner before each choice, except on the limited-mode path; fallback to the
     * native banner stops once it reaches 3.
     */
    private static int bannerRetryCount = 0;
    /**
     * Reset by each showInterstitial; the default interstitial's load failure raises it and stops
     * native fallback once it reaches 3, while reloading continues.
     */
    private static int interstitialRetryCount = 0;
    /**
     * Set by initAds; showRewardVideo reads its reward callback, and while it is null no reward is
     * reported.
     */
    private static AdOptions adOptions;
    /**
     * Reset at the start of showRewardVideo and set only by onRewarded; its value when the video
     * closes or fails is what the reward callback receives.
     */
    private static boolean rewardGranted = false;
    private Handler interstitialHandler;
    private Handler bannerHandler;
    /**
     * Stored by initAds and used by every show, close and lifecycle method that takes no Activity
     * argument, and by all listeners.
     */
    private Activity activity;

    /**
     * Private so the only instance comes from InstanceHolder. The no-argument Handler constructor
     * binds to the calling thread's Looper, so the thread of the first getInstance call runs both
     * timer loops and must have a Looper.
     */
    private AdControllerImpl() {
        bannerHandler = new Handler();
        interstitialHandler = new Handler();
    }

    /**
     * Starts the repeating banner refresh: intervals below 10000 ms are ignored, the first
     * showBanner runs after 1 s, and each later delay is re-read from the strategy. A configured
     * interval of 45 gives 45000 ms; one below 10, such as 5, falls back to intervalMs, for
     * example 30000. If showBanner throws, the catch skips the next post, so the loop stops.
     */
    private void scheduleBannerRefresh(final int intervalMs) {
        if (intervalMs >= 10000) {
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showBanner();
                        if (AdStrategyManager.getInstance().getBannerRefreshInterval() >= 10) {
                            bannerHandler.postDelayed(this, AdStrategyManager.getInstance().getBannerRefreshInterval() * 1000);
                        } else {
                            bannerHandler.postDelayed(this, intervalMs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * force is true only on the every-fourth-call paths. The cooldown is 30 whole seconds since
     * the last close stamp: in limited mode it applies when forced or when AdGate is closed,
     * otherwise only when forced. Example: closed 20 s ago and forced gives 20 < 30, so nothing
     * shows; at 31 s it shows. Integer division turns 29.9 s into 29, still blocked.
     */
    private void showDefaultInterstitial(boolean force) {
        Logger.debug("DalneZo", "展示默认插屏");
        long interstitialCloseTime = PrefsManager.getInstance().getLong("interstitial_close_time_millis");
        // 上一次关闭插屏广告距离现在小于30s时不展示
        int showTime = 30;
        if (AdStrategyManager.getInstance().isLimitedMode()) {
            if ((force || !AdGate.getInstance().isOpen()) && (System.currentTimeMillis() - interstitialCloseTime) / 1000 < showTime) {
                return;
            }
        } else if (force && (System.currentTimeMillis() - interstitialCloseTime) / 1000 < showTime) {
            return;
        }
        adEngine.showInterstitial(activity, new InterstitialListener() {
            // 失败时按策略改用原生插屏，最多三次
            @Override
            public void onLoadFailed(String errorMsg) {
                // Falls back to the native interstitial only under TEMPLATE_NATIVE and while fewer
                // than three failures have been counted since the last showInterstitial; the
                // counter rises and the template ad is reloaded every time.
                if (interstitialRetryCount < 3) {
                    if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                        showNativeInterstitial();
                    }
                }
                interstitialRetryCount++;
                adEngine.loadInterstitial(activity);
            }


            @Override
            public void onAdShow() {
                // This stamp feeds the frequency check in showInterstitialByStrategy.
                PrefsManager.getInstance().putLong("interstitial_show_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(String errorMsg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClosed() {
                // The close stamp starts the 30 s cooldown checked at the top of this method; the
                // reload preloads the next ad.
                PrefsManager.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                adEngine.loadInterstitial(activity);
            }
        });
    }


    /**
     * InstanceHolder is initialised on the first call, so the instance is created lazily and once,
     * with class initialisation making that thread-safe.
     */
    public static AdController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Preloads a native banner with a listener that stays attached: under NATIVE_TEMPLATE a
     * failure switches to the template banner, which still obeys the banner cooldown. A close
     * stamps banner_close_time_millis, starting the cooldown for both banner kinds, and loads
     * again with a fresh listener. A click stamps splash_close_time_millis, the same key
     * showSplash writes.
     */
    private void loadNativeBanner() {
        adEngine.loadNativeBanner(activity, new NativeBannerListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                // 失败时尝试加载模板广告
                if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                    showTemplateBanner();
                }
            }

            @Override
            public void onAdClick() {
                PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdClosed() {
                PrefsManager.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                AdControllerImpl.this.loadNativeBanner();
            }

            @Override
            public void onAdShow() {

            }
        });
    }


    /**
     * Keeps one native interstitial loaded: each close loads the next with a new listener, and a
     * show stamps the time used by the interstitial frequency check. Under NATIVE_TEMPLATE a
     * failure shows the unforced default interstitial at once, including a failure of the load
     * started when initAds succeeds.
     */
    private void reloadNativeInterstitial() {
        adEngine.loadNativeInterstitial(activity, new NativeInterstitialListener() {
            @Override
            public void onAdClosed() {
                reloadNativeInterstitial();
            }

            @Override
            public void onAdShow() {
                PrefsManager.getInstance().putLong("interstitial_show_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdClick() {
                PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // 失败的回调
                if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
                    showDefaultInterstitial(false);
                }
            }
        });
    }


    /**
     * Cooldown: with a stored close stamp above 0, the wait is the configured banner refresh
     * interval in seconds, or 30 when that is 0 or less. Example: closed 20 s ago with interval 0
     * gives 20 < 30, so it returns; with interval 15 it shows. Any current template banner is
     * hidden before the new one is requested.
     */
    private void showTemplateBanner() {
        long adCloseTime = PrefsManager.getInstance().getLong("banner_close_time_millis");
        if (adCloseTime > 0) {
            int jsonShowTime = AdStrategyManager.getInstance().getBannerRefreshInterval();
            int DEFAULT_SHOW_INTERVAL = 30;
            int showTime;
            if (jsonShowTime <= 0) {
                showTime = DEFAULT_SHOW_INTERVAL;
            } else {
                showTime = jsonShowTime;
            }
            if ((System.currentTimeMillis() - adCloseTime) / 1000 < showTime) {
                return;
            }
        }
        adEngine.hideBanner(activity);
        adEngine.showBanner(activity, new BannerListener() {

            @Override
            public void onAdFailed(String errorMsg) {
                // Both failure callbacks share bannerRetryCount, so together they make at most
                // three fallbacks after each showBanner reset. A reload always happens.
                if (bannerRetryCount < 3) {
                    if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                        showNativeBanner();
                    }
                }
                bannerRetryCount++;
                adEngine.loadBanner(activity);
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                if (bannerRetryCount < 3) {
                    if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                        showNativeBanner();
                    }
                }
                bannerRetryCount++;
                adEngine.loadBanner(activity);
            }

            @Override
            public void onAdClick() {
                PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {
                // Closing stamps the cooldown, preloads the next banner and restarts the refresh
                // loop so the next automatic show is timed from this close.
                PrefsManager.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                adEngine.loadBanner(activity);
                restartBannerTimer();
            }
        });
    }


    /**
     * Same close cooldown as showTemplateBanner, then the previous native banner is hidden before
     * the next one shows.
     */
    private void showNativeBanner() {
        long adCloseTime = PrefsManager.getInstance().getLong("banner_close_time_millis");
        if (adCloseTime > 0) {
            int jsonShowTime = AdStrategyManager.getInstance().getBannerRefreshInterval();
            int DEFAULT_SHOW_INTERVAL = 30;
            int showTime;
            if (jsonShowTime <= 0) {
                showTime = DEFAULT_SHOW_INTERVAL;
            } else {
                showTime = jsonShowTime;
            }
            if ((System.currentTimeMillis() - adCloseTime) / 1000 < showTime) {
                return;
            }
        }
        // 展示之前，先关闭上一个
        adEngine.hideNativeBanner(activity);
        adEngine.showNativeBanner(activity);
    }

    /**
     * Unlike showDefaultInterstitial, applies no cooldown and passes no listener.
     */
    private void showNativeInterstitial() {
        adEngine.showNativeInterstitial(activity);
    }


    /**
     * Its show stamp uses the same interstitial_show_time_millis key, so a video counts toward the
     * interstitial frequency interval. A close or a load failure preloads another video, while
     * onAdFailed only logs.
     */
    private void showVideoAd() {
        Logger.debug("DalneZo", "展示插屏视频");
        adEngine.showInterstitialVideo(activity, new InterstitialVideoListener() {
            @Override
            public void onAdClick() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onAdFailed(String errorMsg) {
                Logger.error("DalneZo", "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onAdClosed() {
                adEngine.loadInterstitialVideo(activity);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdShow() {
                PrefsManager.getInstance().putLong("interstitial_show_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onLoadFailed(String errorMsg) {

                adEngine.loadInterstitialVideo(activity);
            }
        });
    }

    /**
     * The switch decides first: below 0 shows the unforced default and skips every other check, 0
     * shows nothing, above 0 continues. Limited mode with a closed gate, and a strategy of 0 or
     * less, both show a forced default every fourth call. Otherwise the frequency interval
     * applies, then NATIVE_TEMPLATE, TEMPLATE_NATIVE or ROUND_ROBIN picks the format; any other
     * positive strategy shows nothing.
     */
    private void showInterstitialByStrategy() {
        Logger.debug("DalneZo", "按广告策略展示插屏广告");
        if (AdStrategyManager.getInstance().getInterstitialSwitch() < 0) {
            showDefaultInterstitial(false);
            return;
        } else if (AdStrategyManager.getInstance().getInterstitialSwitch() == 0) {
            return;
        }
        if (AdStrategyManager.getInstance().isLimitedMode()) {
            if (!AdGate.getInstance().isOpen()) {
                if (interstitialCounter % 4 == 0) {
                    showDefaultInterstitial(true);
                }
                interstitialCounter++;
                return;
            }
        }

        // 按频率检测
        long showTime = PrefsManager.getInstance().getLong("interstitial_show_time_millis");
        // Example: interval 60 with the last show 45 s ago gives 45 < 60, so this call returns; an
        // interval of 0 or less skips the check.
        if (AdStrategyManager.getInstance().getInterstitialInterval() > 0) {
            if ((System.currentTimeMillis() - showTime) / 1000 < AdStrategyManager.getInstance().getInterstitialInterval()) {
                return;
            }
        }

        // 区分模板为主还是原生为主
        if (AdStrategyManager.getInstance().getInterstitialStrategy() > 0) {
            if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
                Logger.debug("DalneZo", "按广告策略展示插屏广告，原生为主，模板填充");
                // 展示原生广告广告
                showNativeInterstitial();
            } else if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                Logger.debug("DalneZo", "按广告策略展示插屏广告，模板为主，原生填充");
                // 展示模板插屏
                showDefaultInterstitial(false);
            } else if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.ROUND_ROBIN.getValue()) {
                Logger.debug("DalneZo", "按广告策略展示插屏广告，轮循展示");
                if (roundRobinInterstitial % 2 == 0) {
                    showDefaultInterstitial(false);
                } else {
                    showNativeInterstitial();
                }
                roundRobinInterstitial++;
            }
        } else {
            Logger.debug("DalneZo", "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            if (interstitialCounter % 4 == 0) {
                showDefaultInterstitial(true);
            }
            interstitialCounter++;
        }
    }


    /**
     * Runs only under NATIVE_TEMPLATE with an interval of at least 10 s. Each tick goes through
     * the public showInterstitial, so it passes the switch, video rotation and frequency checks
     * and advances videoCounter. Unlike the banner loop, the delay is read once here and never
     * refreshed.
     */
    private void startInterstitialTimer() {
        // Seconds to milliseconds: a configured 15 gives 15000.
        final int showTime = AdStrategyManager.getInstance().getNativeInterstitialInterval() * 1000;
        // Native广告轮播
        if (AdStrategyManager.getInstance().getInterstitialStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
            if (showTime < 10000) {
                return;
            }
            // 延迟1s后开始
            interstitialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showInterstitial();
                        interstitialHandler.postDelayed(this, showTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * Removes every pending callback on bannerHandler, which stops the refresh loop, then restarts
     * it 30 s later. The restart is posted on bannerHandler too, so a later close or onDestroy
     * cancels it.
     */
    private void restartBannerTimer() {
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With the default 30 s cooldown the timing fits: the restart fires at 30 s
                    // and the first showBanner runs 1 s later, at 31 s, after the cooldown ends.
                    // With a 60 s interval that run returns, and the next comes at 91 s.
                    scheduleBannerRefresh(30000);
                }
            }, 30000);
        }
    }

    /**
     * Passes the Activity stored by initAds rather than one from the caller; onPause does the
     * same.
     */
    @Override
    public void onResume() {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        adEngine.onActivityCreated(activity);
    }

    @Override
    public void showAdWithType(Activity activity, int adEntrance, AdShowCallback apiCallback) {
        adEngine.showAdWithType(activity, adEntrance, apiCallback);
    }

    /**
     * The Activity is stored before anything else because the success listener and all helpers
     * read the field. Preloading waits for onSuccess and a failure is ignored, but both timers
     * start immediately, so the first banner refresh at 1 s can run before loading has finished.
     */
    @Override
    public void initAds(Activity activity, AdOptions adOptions) {
        this.activity = activity;
        adEngine.prepare(activity);
        AdControllerImpl.adOptions = adOptions;
        adEngine.initAds(this.activity, adOptions, new AdInitListener() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess() {
                // 加载原生横幅
                loadNativeBanner();
                // 加载原生插屏
                reloadNativeInterstitial();
                // 加载横幅
                adEngine.loadBanner(AdControllerImpl.this.activity);
                // 加载插屏
                adEngine.loadInterstitial(AdControllerImpl.this.activity);
                // 加载插屏视频
                adEngine.loadInterstitialVideo(AdControllerImpl.this.activity);
                // 加载激励视频
                adEngine.loadRewardVideo(AdControllerImpl.this.activity);
            }
        });
        // 开启轮播计数器
        startInterstitialTimer();
        // 开启横幅广告计数器
        scheduleBannerRefresh(30000);
    }

    @Override
    public void loadAdOfType(Activity activity, AdRequest request, AdLoadListener callback) {
        adEngine.loadAdOfType(activity, request, callback);
    }

    @Override
    public void attachApplication(Application application) {
        adEngine.initSdk(application.getApplicationContext());
    }

    @Override
    public void setUpConfig(Context context, ConfigCallback apiCallback) {
        adEngine.requestConfig(context, apiCallback);
    }

    /**
     * Returns without calling the callback when context is null or no app id is configured, so a
     * caller waiting on it gets no result. Otherwise MiMoNewSdk.init runs with debug off and the
     * app label, and its result is forwarded to callback, which is called without a null check.
     */
    @Override
    public void initMiMoSdk(final Context context, final SdkInitCallback callback) {
        if (context == null) {
            Log.e("DalneZo", "content is null");
            return;
        }
        String appId = GameConfig.getAppId();
        if (TextUtils.isEmpty(appId)) {
            Log.e("DalneZo", "AppId is null");
            return;
        }
        MiMoNewSdk.init(context, appId, AppUtils.getAppLabel(context), new MIMOAdSdkConfig.Builder()
                .setDebug(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }


    @Override
    public void onPause() {
        MobclickAgent.onPause(activity);
    }

    /**
     * Releases the engine for the stored Activity, then clears both Handlers, which stops the
     * banner and interstitial loops and any pending banner restart. Static counters and adOptions
     * remain for later use.
     */
    @Override
    public void onDestroy() {
        adEngine.release(activity);
        try {
            if (interstitialHandler != null) {
                interstitialHandler.removeCallbacksAndMessages(null);
            }
            if (bannerHandler != null) {
                bannerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Logger.error("DalneZo", e.getMessage());
        }
    }


    /**
     * In limited mode with the gate closed, the banner switch and strategy are skipped. That path
     * also does not reset bannerRetryCount.
     */
    @Override
    public void showBanner() {
        Logger.debug("DalneZo", "按广告策略展示Banner广告");
        if (AdStrategyManager.getInstance().isLimitedMode()) {
            if (!AdGate.getInstance().isOpen()) {
                showTemplateBanner();
                return;
            }
        }
        // 0代表从不展示
        if (AdStrategyManager.getInstance().getBannerSwitch() == 0) {
            return;
        }
        // 每次都重置出错计数器
        bannerRetryCount = 0;
        // A positive strategy that matches none of the three known values shows nothing; 0 or less
        // falls back to the template banner. Round robin example: roundRobinBanner 1 shows native,
        // 2 template, 3 native.
        if (AdStrategyManager.getInstance().getBannerStrategy() > 0) {
            if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                Logger.debug("DalneZo", "展示Banner广告, 原生为主，模板填充");
                showNativeBanner();
            } else if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                Logger.debug("DalneZo", "展示Banner广告, 模板为主，原生填充");
                showTemplateBanner();
            } else if (AdStrategyManager.getInstance().getBannerStrategy() == BannerStrategy.ROUND_ROBIN.getValue()) {
                Logger.debug("DalneZo", "展示Banner广告, 轮循展示");
                if (roundRobinBanner % 2 == 0) {
                    showTemplateBanner();
                } else {
                    showNativeBanner();
                }
                roundRobinBanner++;
            }
        } else {
            showTemplateBanner();
        }
    }


    /**
     * A switch of 0 returns before the video rotation, so videoCounter stays unchanged; a negative
     * switch still continues. The video frequency is 4 when the configured value is 0 or less.
     * Example with frequency 3 and the video switch on: videoCounter 1 and 2 use the strategy, 3
     * shows the video.
     */
    @Override
    public void showInterstitial() {
        interstitialRetryCount = 0;
        if (AdStrategyManager.getInstance().getInterstitialSwitch() == 0) { // 配置关闭插屏时直接返回
            return;
        }
        int interstitialLocalConfigCount = 4;
        // 每隔多少次展示一次插屏视频
        if (AdStrategyManager.getInstance().getVideoInterstitialFrequency() > 0) {
            interstitialLocalConfigCount = AdStrategyManager.getInstance().getVideoInterstitialFrequency();
        }
        // 插屏视频不为0
        if (AdStrategyManager.getInstance().getVideoInterstitialSwitch() > 0) {
            // 轮询展示
            if (videoCounter % interstitialLocalConfigCount == 0) {
                showVideoAd();
            } else {
                showInterstitialByStrategy();
            }
            videoCounter++;
        } else {
            showInterstitialByStrategy();
        }
    }

    /**
     * The reward callback receives rewardGranted on close or failure: a close after onRewarded
     * reports true, a close without it reports false. A failure also shows a toast, and both paths
     * preload the next video.
     */
    @Override
    public void showRewardVideo() {
        rewardGranted = false;
        adEngine.showRewardVideo(activity, new RewardVideoListener() {
            @Override
            public void onAdPresent() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClosed() {
                if (adOptions != null && adOptions.getRewardCallback() != null) {
                    adOptions.getRewardCallback().onReward(rewardGranted);
                }
                adEngine.loadRewardVideo(activity);
            }

            @Override
            public void onRewarded() {
                rewardGranted = true;
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdFailed(String msg) {
                if (adOptions != null && adOptions.getRewardCallback() != null) {
                    adOptions.getRewardCallback().onReward(rewardGranted);
                }
                AppUtils.showToast(activity, "视频获取失败，请稍后重试");
                adEngine.loadRewardVideo(activity);

            }
        });
    }

    /**
     * Hides both banner kinds but leaves the refresh loop running, so its next tick can show a
     * banner again.
     */
    @Override
    public void closeBanner() {
        Logger.debug("DalneZo", "关闭Banner");
        adEngine.hideNativeBanner(activity);
        adEngine.hideBanner(activity);
    }

    /**
     * Stamps splash_close_time_millis first, then, when the splash switch is positive, picks by
     * splash type: 1 native interstitial, 2 unforced default interstitial, 3 interstitial video,
     * any other value nothing. adEngine.showSplash runs in every case, after the chosen
     * interstitial is requested.
     */
    @Override
    public void showSplash() {
        PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        if (AdStrategyManager.getInstance().getSplashSwitch() > 0) {
            switch (AdStrategyManager.getInstance().getSplashType()) {
                case 1:
                    showNativeInterstitial();
                    break;
                case 2:
                    showDefaultInterstitial(false);
                    break;
                case 3:
                    // 展示视频
                    showVideoAd();
                    break;
            }
        }
        adEngine.showSplash(activity);
    }

    @Override
    public void showAgreement(Activity activity, AgreementCallback callback) {
        adEngine.showAgreement(activity, callback);
    }

    @Override
    public void login(Activity activity, int type, LoginCallback callback) {
        adEngine.login(activity, type, callback);
    }

    @Override
    public void loadSplashAd(Activity activity, SplashAdParam param, SplashAdListener listener) {
        adEngine.loadSplashAd(activity, param, listener);
    }

    @Override
    public void closeSplashAd(Activity activity) {
        adEngine.closeSplashAd(activity);
    }

    /**
     * The JVM initialises this class on first access, which happens in getInstance, so the single
     * instance is built then.
     */
    private static class InstanceHolder {
        private static final AdController instance = new AdControllerImpl();
    }

}
