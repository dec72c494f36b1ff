/*
 * Single-method callback that reports the outcome of a reward video.
 */
package com.dalnezo.sdk.ad;

/**
 * 激励视频结果：true 为发放奖励
 */
public interface RewardListener {
    void onReward(boolean result);
}
