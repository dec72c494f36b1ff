/*
 * Covers a reward video from load to close; it does not extend the shared event interface.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 激励视频回调：播放完成时回调 onRewarded
 */
public interface RewardVideoListener {
    void onAdLoaded();

    void onAdPresent();

    void onVideoComplete();

    void onRewarded();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(String msg);
}
