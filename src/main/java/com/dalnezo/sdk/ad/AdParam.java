/*
 * Holds game-page ad parameters built by its Builder and handed to the engine as AdOptions. The
 * Builder creates one AdParam up front and each setter writes straight into it. build returns that
 * same object, so setters called after build still change it and a second build returns the same
 * instance. Fields that are never set stay 0 or null.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/**
 * 游戏页广告参数
 */
public class AdParam implements AdOptions {
    private int titleSize;
    private int descSize;
    private int width;
    private int height;
    private String appId;
    private String bannerId;
    private String interstitialId;
    private String rewardId;
    private List<String> appIds;
    private List<String> slotIds;
    private RewardListener listener;

    /**
     * Private, so instances come only from the Builder.
     */
    private AdParam() {
    }

    @Override
    public RewardListener getRewardCallback() {
        return listener;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getBannerId() {
        return bannerId;
    }

    @Override
    public String getInterstitialId() {
        return interstitialId;
    }

    @Override
    public String getRewardId() {
        return rewardId;
    }

    public static class Builder {
        /**
         * The single instance that every setter changes and build returns.
         */
        private final AdParam param = new AdParam();

        public Builder setTitleSize(int titleSize) {
            param.titleSize = titleSize;
            return this;
        }

        public Builder setDescSize(int descSize) {
            param.descSize = descSize;
            return this;
        }

        /**
         * Width and height become the banner LayoutParams size in pixels, where -1 and -2 mean
         * match and wrap parent.
         */
        public Builder setWidth(int width) {
            param.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            param.height = height;
            return this;
        }

        public Builder setAppId(String appId) {
            param.appId = appId;
            return this;
        }

        /**
         * These three IDs are the only slots the engine tries for banner, template interstitial
         * and reward video.
         */
        public Builder setBannerId(String bannerId) {
            param.bannerId = bannerId;
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            param.interstitialId = interstitialId;
            return this;
        }

        public Builder setRewardId(String rewardId) {
            param.rewardId = rewardId;
            return this;
        }

        public Builder setAppIds(List<String> appIds) {
            param.appIds = appIds;
            return this;
        }

        public Builder setSlotIds(List<String> slotIds) {
            param.slotIds = slotIds;
            return this;
        }

        /**
         * Returned later by getRewardCallback.
         */
        public Builder setListener(RewardListener listener) {
            param.listener = listener;
            return this;
        }

        /**
         * Nothing is checked here: missing IDs or sizes pass through as null or 0.
         */
        public AdParam build() {
            return param;
        }
    }
}
