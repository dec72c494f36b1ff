/*
 * Supplies banner size and the template slot IDs that the engine reads for banner, interstitial
 * and reward video.
 */
package com.dalnezo.sdk.ad;

/**
 * 广告初始化参数：横幅尺寸、模板广告ID与激励视频结果回调
 */
public interface AdOptions {
    /**
     * 激励视频结果回调
     */
    RewardListener getRewardCallback();

    int getWidth();

    int getHeight();

    String getBannerId();

    String getInterstitialId();

    String getRewardId();
}
