package com.dalnezo.activity.splash;

import com.dalnezo.sdk.activity.BaseSplashActivity;
import com.dalnezo.sdk.ad.SplashAdParam;
import com.dalnezo.start.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {

    private static final String logTag = "SplashActivity";

    @Override
    public SplashAdParam initYmSplashAdParam() {
        List<String> polarisIds = new ArrayList<>();
        polarisIds.add("YOUR_SPLASH_ID_1");
        polarisIds.add("YOUR_SPLASH_ID_2");
        // Splash ads use the ids in list order, with a 3000L timeout.
        return new SplashAdParam.Builder()
                .setTimeout(3000L)
                .setIconRes(R.mipmap.app_icon)
                .setAppName("解压大师")
                .setDescription("轻松休闲游戏")
                .setAdIds(polarisIds)
                .build();
    }

    @Override
    public String initNextActivity() {
        // This builds com.dalnezo.activity.GameActivity as a string. No compile-time reference ties
        // the two, so renaming that class means editing this string too.
        return "com.dalnezo.activity" + ".GameActivity";
    }
}
