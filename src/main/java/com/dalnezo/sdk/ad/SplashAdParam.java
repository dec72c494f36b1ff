/*
 * Holds splash ad settings built through the nested Builder. Its setters write straight into one
 * instance, and build returns that same instance. Calling build twice, or calling setters after
 * build, hands out and changes the same object. adIds starts as an empty list unless setAdIds
 * replaces it.
 */
package com.dalnezo.sdk.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告参数：按顺序尝试的广告ID、应用图标、名称、描述与展示时长
 */
public class SplashAdParam {
    private long timeout;
    private int iconRes;
    private String appName;
    private String description;
    private List<String> adIds = new ArrayList<>();

    private SplashAdParam() {
    }

    public long getTimeout() {
        return timeout;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    public static class Builder {
        private final SplashAdParam param = new SplashAdParam();

        public Builder setTimeout(long timeout) {
            param.timeout = timeout;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            param.iconRes = iconRes;
            return this;
        }

        public Builder setAppName(String appName) {
            param.appName = appName;
            return this;
        }

        public Builder setDescription(String description) {
            param.description = description;
            return this;
        }

        public Builder setAdIds(List<String> adIds) {
            // Stores the caller's list itself, so a null argument or later changes to that list
            // show through getAdIds.
            param.adIds = adIds;
            return this;
        }

        public SplashAdParam build() {
            return param;
        }
    }
}
