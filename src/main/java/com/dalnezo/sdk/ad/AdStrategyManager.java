/*
 * Keeps the ad strategy as one process-wide JSONObject that update replaces with a parsed server
 * string and reset replaces with an empty object. Each getter reads a single key with optInt or
 * optBoolean and falls back to its own default when the key is absent or cannot be converted. An
 * empty object therefore yields every default listed above.
 */
package com.dalnezo.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告策略：来自开关配置服务器的JSON。未收到或请求失败时为默认值（服务器异常）：
 * 横幅、插屏开关打开，策略为0，插屏视频与全屏广告关闭，间隔为0，非受限模式
 */
public final class AdStrategyManager {

    private static final AdStrategyManager instance = new AdStrategyManager();

    /**
     * Volatile, so a replacement made on one thread is seen by getters on another; the object is
     * only ever swapped whole, never edited in place.
     */
    private volatile JSONObject strategy = new JSONObject();

    private AdStrategyManager() {
    }

    public static AdStrategyManager getInstance() {
        return instance;
    }

    /**
     * 用服务器返回的JSON更新策略
     */
    public void update(String json) throws JSONException {
        // On malformed JSON the constructor throws before the assignment runs, so the previous
        // strategy stays in effect.
        strategy = new JSONObject(json);
    }

    /**
     * 恢复默认策略
     */
    public void reset() {
        strategy = new JSONObject();
    }

    public int getBannerSwitch() {
        return strategy.optInt("banner_switch", 1);
    }

    public int getBannerStrategy() {
        return strategy.optInt("banner_strategy", 0);
    }

    /**
     * 横幅刷新间隔（秒）
     */
    public int getBannerRefreshInterval() {
        return strategy.optInt("banner_refresh_interval", 0);
    }

    public int getInterstitialSwitch() {
        return strategy.optInt("interstitial_switch", 1);
    }

    public int getInterstitialStrategy() {
        return strategy.optInt("interstitial_strategy", 0);
    }

    /**
     * 两次插屏展示的最小间隔（秒）
     */
    public int getInterstitialInterval() {
        return strategy.optInt("interstitial_interval", 0);
    }

    /**
     * 原生插屏轮播间隔（秒）
     */
    public int getNativeInterstitialInterval() {
        return strategy.optInt("native_interstitial_interval", 0);
    }

    public int getVideoInterstitialSwitch() {
        return strategy.optInt("video_interstitial_switch", 0);
    }

    /**
     * 每隔多少次插屏展示一次插屏视频
     */
    public int getVideoInterstitialFrequency() {
        return strategy.optInt("video_interstitial_frequency", 0);
    }

    public int getSplashSwitch() {
        return strategy.optInt("splash_switch", 0);
    }

    /**
     * 全屏广告类型：1 原生插屏，2 模板插屏，3 插屏视频
     */
    public int getSplashType() {
        return strategy.optInt("splash_type", 0);
    }

    public boolean isLimitedMode() {
        return strategy.optBoolean("limited_mode", false);
    }
}
