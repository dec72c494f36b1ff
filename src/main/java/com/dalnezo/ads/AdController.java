/*
 * Declares the contract for ads, channel login, the user agreement dialog, analytics lifecycle
 * hooks and strategy configuration, so callers depend on it rather than on an implementation. Its
 * methods fall into setup calls (attaching the application, fetching config, initialising SDKs and
 * ads), lifecycle hooks, and show or close calls for each ad format. The no-argument show and
 * close methods take no Activity or callback, so they rely on state the implementation keeps from
 * its setup calls.
 */
package com.dalnezo.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalnezo.sdk.ad.AdOptions;
import com.dalnezo.sdk.ad.AdRequest;
import com.dalnezo.sdk.ad.SplashAdParam;
import com.dalnezo.sdk.ad.listener.AdLoadListener;
import com.dalnezo.sdk.ad.listener.SplashAdListener;
import com.dalnezo.sdk.api.AdShowCallback;
import com.dalnezo.sdk.api.AgreementCallback;
import com.dalnezo.sdk.api.ConfigCallback;
import com.dalnezo.sdk.api.LoginCallback;
import com.dalnezo.sdk.api.SdkInitCallback;

public interface AdController {

    /**
     * 生命周期，统计游戏时长
     */
    void onResume();

    /**
     * 生命周期回调
     */
    void onActivityCreated(Activity activity);

    /**
     * 按类型展示广告
     */
    void showAdWithType(Activity activity, int adEntrance , AdShowCallback apiCallback);

    /**
     * 初始化广告
     */
    void initAds(Activity activity, AdOptions adOptions);


    /**
     * Takes an explicit Activity, request and listener, unlike the parameterless show and close
     * methods, so it does not depend on state kept from initAds.
     */
    void loadAdOfType(Activity activity, AdRequest request, AdLoadListener callback);

    /**
     * 设置SDK
     */
    void attachApplication(Application application);

    /**
     * 请求开关配置，准备广告策略
     */
    void setUpConfig(Context context, ConfigCallback apiCallback);

    /**
     * 初始化MiMo广告SDK
     */
    void initMiMoSdk(final Context context, final SdkInitCallback callback);

    /**
     * 生命周期暂停
     */
    void onPause();

    /**
     * 生命周期销毁
     */
    void onDestroy();

    /**
     * 展示banner
     */
    void showBanner();


    /**
     * 展示插屏
     */
    void showInterstitial();


    /**
     * 展示视频广告
     */
    void showRewardVideo();

    /**
     * 关闭banner
     */
    void closeBanner();

    /**
     * 展示全屏广告
     */
    void showSplash();

    /**
     * 展示用户协议弹窗
     */
    void showAgreement(Activity activity, AgreementCallback callback);

    /**
     * 渠道登录
     */
    void login(Activity activity, int type, LoginCallback callback);

    /**
     * 加载并展示开屏广告
     */
    void loadSplashAd(Activity activity, SplashAdParam param, SplashAdListener listener);

    /**
     * 关闭开屏广告
     */
    void closeSplashAd(Activity activity);

}
