/*
 * Runs once per process start: it sets up preferences storage, loads the game configuration and
 * pre-initializes Umeng, and it fully initializes Umeng only if agreement was stored on an earlier
 * run. It then counts this launch, hands the application to the ad controller and asks the
 * controller to fetch the ad switch configuration. Both config callbacks only log, so startup goes
 * on the same way whether the request succeeds or fails.
 */
package com.dalnezo;

import android.app.Application;

import com.dalnezo.ads.AdFacade;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.sdk.api.ConfigCallback;
import com.dalnezo.sdk.config.GameConfig;

/**
 * 应用入口：初始化存储、配置、友盟与广告SDK，并请求广告开关配置
 */
public class GameApplication extends Application {
    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.getInstance().initXiaomiPrefs(this);
        GameConfig.loadConfig();
        AppUtils.preInitUmeng(this);
        // 同意用户协议后才正式初始化友盟
        if (AppUtils.hasAgreedProtocol()) {
            AppUtils.initUmeng(this);
        }
        AppUtils.updateLaunchCount(this);
        AdFacade.getController().attachApplication(this);
        AdFacade.getController().setUpConfig(this, new ConfigCallback() {
            @Override
            public void onSuccess() {
                Logger.debug(TAG, "setUpConfig success");
            }

            @Override
            public void onFailed(String message) {
                Logger.error(TAG, "setUpConfig failed, default strategy: " + message);
            }
        });
    }
}
