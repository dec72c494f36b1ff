/*
 * Contract for the channel ad engine the game talks to: SDK and config setup, the agreement
 * dialog, login, the splash ad, and paired load, show and hide calls for each ad kind, each acting
 * on an Activity. AdEngineImpl relies on this order: prepare or onActivityCreated to create the
 * banner containers, then initAds to supply AdOptions before any kind whose IDs come from options,
 * then load and show; release undoes a page's ads. Native banner and native interstitial take
 * their listener at load time, and the matching show call reuses it.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;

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

/**
 * 渠道广告引擎。load 方法预加载，show 方法在未预加载时先加载；可在非UI线程调用
 */
public interface AdEngine {

    void initSdk(Context context);

    void requestConfig(Context context, ConfigCallback callback);

    void showAgreement(Activity activity, AgreementCallback callback);

    /**
     * The meaning of type is left to the sign-in service; AdEngineImpl passes it through
     * unchanged.
     */
    void login(Activity activity, int type, LoginCallback callback);

    void loadSplashAd(Activity activity, SplashAdParam param, SplashAdListener listener);

    void closeSplashAd(Activity activity);

    /**
     * 为该页面添加横幅容器
     */
    void prepare(Activity activity);

    void onActivityCreated(Activity activity);

    /**
     * Replaces any earlier options; AdEngineImpl also drops preloaded ads here, so loads made
     * before this call are lost.
     */
    void initAds(Activity activity, AdOptions options, AdInitListener listener);

    /**
     * 移除该页面的广告
     */
    void release(Activity activity);

    void loadBanner(Activity activity);

    void showBanner(Activity activity, BannerListener listener);

    void hideBanner(Activity activity);

    void loadNativeBanner(Activity activity, NativeBannerListener listener);

    void showNativeBanner(Activity activity);

    void hideNativeBanner(Activity activity);

    void loadInterstitial(Activity activity);

    void showInterstitial(Activity activity, InterstitialListener listener);

    void loadNativeInterstitial(Activity activity, NativeInterstitialListener listener);

    void showNativeInterstitial(Activity activity);

    void loadInterstitialVideo(Activity activity);

    void showInterstitialVideo(Activity activity, InterstitialVideoListener listener);

    void loadRewardVideo(Activity activity);

    void showRewardVideo(Activity activity, RewardVideoListener listener);

    /**
     * 全屏广告
     */
    void showSplash(Activity activity);

    /**
     * 类型：1 原生插屏，2 模板插屏，3 插屏视频
     */
    void showAdWithType(Activity activity, int type, AdShowCallback callback);

    /**
     * Uses the same type numbers as showAdWithType; other numbers fail through the listener.
     */
    void loadAdOfType(Activity activity, AdRequest request, AdLoadListener listener);
}
