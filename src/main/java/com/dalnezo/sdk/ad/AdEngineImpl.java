/*
 * Implements the engine on top of MediationAd. Each ad kind is a string key: idsOf maps it to
 * candidate slot IDs, fill tries them in order until one loads, and load keeps the result in the
 * loaded map for a later show. Show calls take a preloaded ad or fill on the spot; show then moves
 * it into the shown map and destroys the earlier ad of that kind, and hide or release destroy it
 * later. The strategy config is fetched on one background thread and applied on the main thread,
 * and the splash timeout runs on the main Handler.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.channel.signin.SignInService;
import com.dalnezo.Config;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DisplayUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.sdk.ad.listener.AdEventListener;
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
import com.dalnezo.sdk.api.LoginResult;
import com.dalnezo.sdk.config.GameConfig;
import com.dalnezo.sdk.config.SdkInitializer;
import com.xiaomi.ad.mediation.MediationAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 渠道广告引擎：广告由广告平台（MediationAd）填充，事件转给调用方的监听。
 * 模板横幅、插屏与激励视频的ID来自AdOptions；原生横幅、原生插屏、插屏视频与全屏广告的ID来自Config.AdsParam；
 * 开屏广告的ID来自SplashAdParam。有多个ID时按顺序尝试。横幅放在DisplayUtils的浮层容器里，其余广告铺满屏幕。
 * 广告的视图操作都经 runOnUiThread 在UI线程执行。
 */
public class AdEngineImpl implements AdEngine {
    private static final String TAG = "AdEngine";
    /**
     * Code passed to listeners that take a numeric error when no slot ID produced an ad.
     */
    private static final int ERROR_NO_FILL = -1;

    /**
     * Kind keys for the loaded and shown maps and for idsOf; SPLASH has no case in idsOf and falls
     * through to the splash parameter's IDs.
     */
    private static final String BANNER = "banner";
    private static final String NATIVE_BANNER = "native banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String NATIVE_INTERSTITIAL = "native interstitial";
    private static final String INTERSTITIAL_VIDEO = "interstitial video";
    private static final String REWARD_VIDEO = "reward video";
    private static final String FULL_SCREEN = "full screen";
    private static final String SPLASH = "splash";

    /**
     * 开关配置地址
     */
    static String strategyUrl = Config.AdsParam.STRATEGY_URL;

    /**
     * 配置请求按顺序逐个执行
     */
    private static final ExecutorService requests = Executors.newSingleThreadExecutor();

    /**
     * Carries config results and the splash timeout back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ads loaded but not yet shown, one per kind; a later successful load of the same kind
     * replaces the entry.
     */
    private final Map<String, MediationAd> loaded = new HashMap<>();
    /**
     * Ads now on screen, one per kind, kept so hide, show and release can destroy them.
     */
    private final Map<String, MediationAd> shown = new HashMap<>();
    /**
     * Set by initAds; banner sizing and the banner, interstitial and reward IDs read it, so those
     * kinds need initAds first.
     */
    private AdOptions options;
    /**
     * Set by loadSplashAd just before fill; idsOf reads it for the splash kind.
     */
    private SplashAdParam splashParam;
    /**
     * Bottom overlays from prepare. A second prepare replaces the references, and release detaches
     * the containers from their parent.
     */
    private FrameLayout bannerContainer;
    private FrameLayout nativeBannerContainer;
    /**
     * Stored at load time and read by the matching show call, which takes no listener of its own.
     */
    private NativeBannerListener nativeBannerListener;
    private NativeInterstitialListener nativeInterstitialListener;
    /**
     * Root of the splash layout while it is attached, and null once closeSplash runs.
     */
    private View splashLayer;
    /**
     * Pending auto-close task; closeSplash takes it off the handler so a closed splash does not
     * fire it later.
     */
    private Runnable splashTimeout;

    @Override
    public void initSdk(Context context) {
        SdkInitializer.init(context);
    }

    @Override
    public void requestConfig(Context context, final ConfigCallback callback) {
        // The network call runs on the shared single-thread executor, and the result is posted to
        // the main thread, so applyConfig and the callback always run there.
        requests.execute(new Runnable() {
            @Override
            public void run() {
                // json gets the body on success; error gets the exception text when fetch throws
                // an IOException.
                String json = null;
                String error = null;
                try {
                    json = fetch(strategyUrl);
                } catch (IOException e) {
                    error = e.toString();
                }
                // Copied into finals so the posted Runnable can capture them.
                final String result = json;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyConfig(result, failure, callback);
                    }
                });
            }
        });
    }

    /**
     * Blocking GET that returns the body with line breaks removed, because readLine strips them
     * and the lines are appended with no separator; the connect and read timeouts both use
     * FETCH_TIME_OUT, in milliseconds.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(Config.AdsParam.FETCH_TIME_OUT);
        connection.setReadTimeout(Config.AdsParam.FETCH_TIME_OUT);
        try {
            // Any status other than 200, such as 204 or 404, becomes an IOException that carries
            // the code, and requestConfig reports it as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            return body.toString();
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * 请求或解析失败时恢复默认策略
     */
    private static void applyConfig(String json, String error, ConfigCallback callback) {
        // A body that update rejects with JSONException counts as a failed request: its text
        // replaces error and the default strategy is restored.
        if (json != null) {
            try {
                AdStrategyManager.getInstance().update(json);
                Logger.debug(TAG, "strategy " + json);
                // Returning here skips reset, so a valid config stays in force.
                callback.onSuccess();
                return;
            } catch (JSONException e) {
                error = e.toString();
            }
        }
        // Reached after a failed request or bad JSON; for example a 500 response leads to
        // onFailed("java.io.IOException: HTTP 500").
        AdStrategyManager.getInstance().reset();
        Logger.error(TAG, "strategy request failed: " + error);
        callback.onFailed(error);
    }

    @Override
    public void showAgreement(final Activity activity, final AgreementCallback callback) {
        // The dialog is built on the UI thread. setCancelable(false) stops Back and outside taps
        // from dismissing it, so only one of the two buttons can end it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("用户协议与隐私政策")
                        .setMessage("请阅读并同意《用户协议》与《隐私政策》后开始游戏。\n用户协议："
                                + AppUtils.getAgreementUrl(activity) + "\n隐私政策："
                                + AppUtils.getPrivacyUrl(activity))
                        .setCancelable(false)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Agreement is saved before Umeng starts and before the callback
                                // runs; GameApplication checks this same stored flag to start
                                // Umeng on later launches.
                                AppUtils.saveAgreeProtocol(true);
                                AppUtils.initUmeng(activity.getApplicationContext());
                                callback.onAgree();
                            }
                        })
                        .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing is stored on refusal, so the question comes up again on
                                // the next call.
                                callback.onDisagree();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void login(Activity activity, int type, final LoginCallback callback) {
        // The account id from the sign-in service is not copied; on success callers get a
        // default-constructed LoginResult.
        SignInService.signIn(activity, type, new SignInService.Callback() {
            @Override
            public void onSignedIn(String accountId) {
                callback.onSuccess(new LoginResult());
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    @Override
    public void loadSplashAd(final Activity activity, final SplashAdParam param, final SplashAdListener listener) {
        // All splash work runs on the UI thread, where the view tree and the splash fields are
        // touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Must come before fill, because idsOf reads splashParam for the splash kind.
                splashParam = param;
                // Clears any earlier splash layer, timeout and shown splash ad before a new one is
                // attached.
                closeSplash();
                final MediationAd ad = fill(SPLASH);
                // No slot filled, so nothing is attached and no timeout is scheduled.
                if (ad == null) {
                    listener.onError(ERROR_NO_FILL, noFill(SPLASH));
                    return;
                }
                LinearLayout layer = new LinearLayout(activity);
                layer.setOrientation(LinearLayout.VERTICAL);
                layer.setBackgroundColor(Color.WHITE);
                FrameLayout adArea = new FrameLayout(activity);
                // Zero height with weight 1 gives the ad area all the height the brand row below
                // it does not use.
                layer.addView(adArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                LinearLayout brand = new LinearLayout(activity);
                brand.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(activity);
                icon.setImageResource(param.getIconRes());
                brand.addView(icon);
                TextView name = new TextView(activity);
                name.setTextColor(Color.BLACK);
                name.setText(param.getAppName() + "\n" + param.getDescription());
                brand.addView(name);
                layer.addView(brand);
                // Added over the window's decor view so it covers the game content.
                decor(activity).addView(layer, fullScreen());
                splashLayer = layer;
                // 超时未点击则自动关闭
                splashTimeout = new Runnable() {
                    @Override
                    public void run() {
                        closeSplash();
                        listener.onClosed();
                    }
                };
                // The delay is param.getTimeout() in milliseconds; for example 5000 closes the
                // splash after 5 s unless onClose comes first. The result of show is not checked,
                // so if showing fails the layer stays until this timeout removes it.
                handler.postDelayed(splashTimeout, param.getTimeout());
                show(SPLASH, ad, adArea, fullScreen(), new MediationAd.Listener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onClicked();
                    }

                    @Override
                    public void onClose() {
                        // closeSplash cancels the pending timeout, so the timeout does not report
                        // onClosed again after this close.
                        closeSplash();
                        listener.onClosed();
                    }
                });
            }
        });
    }

    @Override
    public void closeSplashAd(Activity activity) {
        // Closes without calling the splash listener's onClosed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeSplash();
            }
        });
    }

    /**
     * Also works when no splash is up: hide finds no ad and remove ignores a null view.
     */
    private void closeSplash() {
        // Cancelled first so a leftover timeout cannot close a splash started later.
        handler.removeCallbacks(splashTimeout);
        hide(SPLASH);
        remove(splashLayer);
        splashLayer = null;
    }

    @Override
    public void prepare(Activity activity) {
        // Each banner kind gets its own bottom overlay; calling prepare again makes new
        // containers, and only the newest are kept in the fields.
        bannerContainer = DisplayUtils.addOverlayView(activity, Gravity.BOTTOM);
        nativeBannerContainer = DisplayUtils.addOverlayView(activity, Gravity.BOTTOM);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Same as prepare; nothing else is done on activity creation.
        prepare(activity);
    }

    @Override
    public void initAds(Activity activity, AdOptions options, final AdInitListener listener) {
        this.options = options;
        // 参数变了，之前预加载的广告作废
        loaded.clear();
        // Initializes the ad network with the game's app id and the app label, and its debug mode
        // follows the same switch as Logger.
        MiMoNewSdk.init(activity, GameConfig.getAppId(), AppUtils.getAppLabel(activity), new MIMOAdSdkConfig.Builder()
                .setDebug(GameConfig.isLogEnabled()).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(int code) {
                // Passes the network's code on with a fixed message.
                listener.onFailure(code, "ad network init failed");
            }
        });
    }

    @Override
    public void release(Activity activity) {
        // Destroys every ad on screen, forgets preloaded ones, closes the splash and detaches both
        // banner containers.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MediationAd ad : shown.values()) {
                    ad.destroy();
                }
                shown.clear();
                loaded.clear();
                closeSplash();
                remove(bannerContainer);
                remove(nativeBannerContainer);
            }
        });
    }

    @Override
    public void loadBanner(Activity activity) {
        load(activity, BANNER);
    }

    @Override
    public void showBanner(final Activity activity, final BannerListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediationAd ad = take(BANNER);
                if (ad == null) {
                    // There are two failure paths: onLoadFailed when no slot filled, and
                    // onAdFailed when an ad filled but could not be shown in the container.
                    listener.onLoadFailed(noFill(BANNER));
                } else if (!show(BANNER, ad, bannerContainer, bannerSize(), new Forward(listener))) {
                    listener.onAdFailed("no banner container");
                }
            }
        });
    }

    @Override
    public void hideBanner(Activity activity) {
        hide(activity, BANNER);
    }

    @Override
    public void loadNativeBanner(final Activity activity, final NativeBannerListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener replaces any earlier one even if this load fails, because
                // showNativeBanner reads it.
                nativeBannerListener = listener;
                if (!load(NATIVE_BANNER)) {
                    listener.onAdFailed(ERROR_NO_FILL, noFill(NATIVE_BANNER));
                }
            }
        });
    }

    @Override
    public void showNativeBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes the listener from the last loadNativeBanner, so that call must come first.
                final NativeBannerListener listener = nativeBannerListener;
                MediationAd ad = take(NATIVE_BANNER);
                // Unlike showBanner, both a fill failure and a show failure report ERROR_NO_FILL.
                if (ad == null || !show(NATIVE_BANNER, ad, nativeBannerContainer, bannerSize(), new Forward(listener))) {
                    listener.onAdFailed(ERROR_NO_FILL, noFill(NATIVE_BANNER));
                }
            }
        });
    }

    @Override
    public void hideNativeBanner(Activity activity) {
        hide(activity, NATIVE_BANNER);
    }

    @Override
    public void loadInterstitial(Activity activity) {
        load(activity, INTERSTITIAL);
    }

    @Override
    public void showInterstitial(final Activity activity, final InterstitialListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediationAd ad = take(INTERSTITIAL);
                if (ad == null) {
                    listener.onLoadFailed(noFill(INTERSTITIAL));
                } else if (!show(INTERSTITIAL, ad, decor(activity), fullScreen(), new Forward(listener))) {
                    listener.onAdFailed("interstitial not shown");
                }
            }
        });
    }

    @Override
    public void loadNativeInterstitial(final Activity activity, final NativeInterstitialListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Kept for showNativeInterstitial and replaced even when this load fails.
                nativeInterstitialListener = listener;
                if (!load(NATIVE_INTERSTITIAL)) {
                    listener.onAdFailed(ERROR_NO_FILL, noFill(NATIVE_INTERSTITIAL));
                }
            }
        });
    }

    @Override
    public void showNativeInterstitial(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes the listener from the last loadNativeInterstitial, so that call must come
                // first.
                final NativeInterstitialListener listener = nativeInterstitialListener;
                MediationAd ad = take(NATIVE_INTERSTITIAL);
                if (ad == null || !show(NATIVE_INTERSTITIAL, ad, decor(activity), fullScreen(), new Forward(listener))) {
                    listener.onAdFailed(ERROR_NO_FILL, noFill(NATIVE_INTERSTITIAL));
                }
            }
        });
    }

    @Override
    public void loadInterstitialVideo(Activity activity) {
        load(activity, INTERSTITIAL_VIDEO);
    }

    @Override
    public void showInterstitialVideo(final Activity activity, final InterstitialVideoListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediationAd ad = take(INTERSTITIAL_VIDEO);
                if (ad == null) {
                    listener.onLoadFailed(noFill(INTERSTITIAL_VIDEO));
                } else if (!show(INTERSTITIAL_VIDEO, ad, decor(activity), fullScreen(), new Forward(listener) {
                    @Override
                    public void onShow() {
                        // Calls super first, so onAdShow is reported before onVideoStart.
                        super.onShow();
                        listener.onVideoStart();
                    }

                    @Override
                    public void onPlayed() {
                        listener.onVideoComplete();
                    }
                })) {
                    listener.onAdFailed("interstitial video not shown");
                }
            }
        });
    }

    @Override
    public void loadRewardVideo(Activity activity) {
        load(activity, REWARD_VIDEO);
    }

    @Override
    public void showRewardVideo(final Activity activity, final RewardVideoListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediationAd ad = take(REWARD_VIDEO);
                if (ad == null) {
                    listener.onAdFailed(noFill(REWARD_VIDEO));
                    return;
                }
                // Reported once an ad is in hand and before show, whether the ad was preloaded or
                // filled just now.
                listener.onAdLoaded();
                if (!show(REWARD_VIDEO, ad, decor(activity), fullScreen(), new MediationAd.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdPresent();
                    }

                    @Override
                    public void onPlayed() {
                        // The reward comes only through onPlayed, right after completion; onClose
                        // alone grants nothing.
                        listener.onVideoComplete();
                        listener.onRewarded();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onClose() {
                        listener.onAdClosed();
                    }
                })) {
                    // If showing fails here, the listener has already had onAdLoaded and now also
                    // gets onAdFailed.
                    listener.onAdFailed("reward video not shown");
                }
            }
        });
    }

    @Override
    public void showSplash(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The full-screen ad gets an empty listener, so its events reach no one and a
                // failure is only logged.
                MediationAd ad = take(FULL_SCREEN);
                if (ad == null || !show(FULL_SCREEN, ad, decor(activity), fullScreen(), new MediationAd.Listener() {
                })) {
                    Logger.error(TAG, noFill(FULL_SCREEN));
                }
            }
        });
    }

    @Override
    public void showAdWithType(final Activity activity, final int type, final AdShowCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unknown type maps to null and skips loading; for example type 4 reports "no
                // ad of type 4".
                String kind = kindOfType(type);
                MediationAd ad = kind == null ? null : take(kind);
                // Only show and close reach the callback; clicks are not forwarded.
                if (ad == null || !show(kind, ad, decor(activity), fullScreen(), new MediationAd.Listener() {
                    @Override
                    public void onShow() {
                        callback.onAdShow();
                    }

                    @Override
                    public void onClose() {
                        callback.onAdClosed();
                    }
                })) {
                    callback.onAdFailed("no ad of type " + type);
                }
            }
        });
    }

    @Override
    public void loadAdOfType(final Activity activity, final AdRequest request, final AdLoadListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String kind = kindOfType(request.getType());
                // load returns at once whether a slot filled, so the listener is told right away,
                // and on success the ad waits in loaded for showAdWithType.
                if (kind != null && load(kind)) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed("no ad of type " + request.getType());
                }
            }
        });
    }

    /**
     * 类型同全屏广告：1 原生插屏，2 模板插屏，3 插屏视频
     */
    private static String kindOfType(int type) {
        switch (type) {
            case 1:
                return NATIVE_INTERSTITIAL;
            case 2:
                return INTERSTITIAL;
            case 3:
                return INTERSTITIAL_VIDEO;
            default:
                return null;
        }
    }

    /**
     * Gives slot IDs in the order fill tries them. Kinds taken from options read options, so
     * initAds must run first, and kinds with two IDs try the first ID before the second.
     */
    private List<String> idsOf(String kind) {
        switch (kind) {
            case BANNER:
                return Collections.singletonList(options.getBannerId());
            case INTERSTITIAL:
                return Collections.singletonList(options.getInterstitialId());
            case REWARD_VIDEO:
                return Collections.singletonList(options.getRewardId());
            case NATIVE_BANNER:
                return Collections.singletonList(Config.AdsParam.NATIVE_BANNER_POS_ID_1);
            case NATIVE_INTERSTITIAL:
                return Arrays.asList(Config.AdsParam.NATIVE_INTERSTITIAL_POS_ID_1, Config.AdsParam.NATIVE_INTERSTITIAL_POS_ID_2);
            case INTERSTITIAL_VIDEO:
                return Collections.singletonList(Config.AdsParam.FULL_SCREEN_INTERSTITIAL_POS_ID);
            case FULL_SCREEN:
                return Arrays.asList(Config.AdsParam.SPLASH_NATIVE_POS_ID_1, Config.AdsParam.SPLASH_NATIVE_POS_ID_2);
            default:
                // Reached for SPLASH, after loadSplashAd has set splashParam.
                return splashParam.getAdIds();
        }
    }

    /**
     * 按顺序尝试该类广告的ID，返回第一个填充的广告
     */
    private MediationAd fill(String kind) {
        // The video flag is set only for the interstitial video and reward video kinds. Each ID
        // gets a fresh MediationAd; for example, if native interstitial ID_1 fails and ID_2 loads,
        // the ID_2 ad is returned, and if both fail the result is null.
        boolean video = kind.equals(INTERSTITIAL_VIDEO) || kind.equals(REWARD_VIDEO);
        for (String id : idsOf(kind)) {
            MediationAd ad = new MediationAd(kind, id, video);
            if (ad.load()) {
                return ad;
            }
        }
        return null;
    }

    /**
     * When nothing fills it returns false and leaves any earlier preloaded ad of this kind in
     * place.
     */
    private boolean load(String kind) {
        MediationAd ad = fill(kind);
        if (ad != null) {
            loaded.put(kind, ad);
        }
        return ad != null;
    }

    /**
     * Preload on the UI thread for the public load calls; the outcome is not reported to anyone.
     */
    private void load(Activity activity, final String kind) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load(kind);
            }
        });
    }

    /**
     * 取出预加载的广告，没有则现加载
     */
    private MediationAd take(String kind) {
        // Uses remove rather than get, so a preloaded ad is handed out once and the next show
        // fills again unless something reloads.
        MediationAd ad = loaded.remove(kind);
        return ad != null ? ad : fill(kind);
    }

    /**
     * 同类广告同时只展示一个
     */
    private boolean show(String kind, MediationAd ad, ViewGroup parent, ViewGroup.LayoutParams params,
                         MediationAd.Listener listener) {
        // The previous ad of this kind is destroyed even when the new one then fails to show,
        // which leaves none of that kind on screen.
        hide(kind);
        if (!ad.show(parent, params, listener)) {
            return false;
        }
        // Recorded only on success, so hide and release act only on ads that actually showed.
        shown.put(kind, ad);
        return true;
    }

    private void hide(String kind) {
        MediationAd ad = shown.remove(kind);
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * UI-thread version used by the public hide calls.
     */
    private void hide(Activity activity, final String kind) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide(kind);
            }
        });
    }

    /**
     * 把广告平台的展示、点击、关闭转给调用方的监听
     */
    private static class Forward extends MediationAd.Listener {
        private final AdEventListener target;

        Forward(AdEventListener listener) {
            this.target = listener;
        }

        @Override
        public void onShow() {
            target.onAdShow();
        }

        @Override
        public void onClick() {
            target.onAdClick();
        }

        @Override
        public void onClose() {
            target.onAdClosed();
        }
    }

    /**
     * For example noFill(BANNER) gives "no fill: banner".
     */
    private static String noFill(String kind) {
        return "no fill: " + kind;
    }

    /**
     * The option values go straight into LayoutParams as pixels, so -1 or -2 would mean match or
     * wrap the parent; the ad is centered in its container.
     */
    private FrameLayout.LayoutParams bannerSize() {
        return new FrameLayout.LayoutParams(options.getWidth(), options.getHeight(), Gravity.CENTER);
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The root of the window's decor view, so full-screen ads sit above the activity's content.
     */
    private static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView().getRootView();
    }

    /**
     * Skips null views and views with no parent, so it can run for a splash or container that was
     * never added.
     */
    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
