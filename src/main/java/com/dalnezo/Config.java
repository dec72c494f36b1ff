package com.dalnezo;

import android.content.pm.ActivityInfo;

import com.dalnezo.sdk.api.YmCp;

/**
 * 配置类
 */

public class Config {

    /**
     * Declares no members, so nothing can be read through it yet; any key added here becomes
     * public static final like the other groups.
     */
    public interface ConfigureKey{}


    /**
     * NEXT_CLASS names the next activity by its fully qualified class name as a string, not a
     * Class reference, so it is resolved at run time and a rename of that class is not caught by
     * the compiler.
     */
    public interface DefaultConfigValue{
        /**
         * 下一跳Activity
         */
        String NEXT_CLASS = "com.dalnezo.activity.GameActivity";

    }

    /**
     * 广告参数配置
     */
    public interface AdsParam {

        /**
         * 连接广告平台超时时间
         */
        int FETCH_TIME_OUT = 3000;

        /**
         * 开关配置地址（本机的配置服务）
         */
        String STRATEGY_URL = "http://localhost:18765/strategy.json";

        /**
         * 横幅ID
         */
        String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

        /**
         * 插屏ID
         */
        String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";

        /**
         * 全屏插屏
         */
        String FULL_SCREEN_INTERSTITIAL_POS_ID = "YOUR_FULL_SCREEN_INTERSTITIAL_POS_ID";

        /**
         * 视频ID
         */
        String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";

        /**
         * 全屏横幅ID1
         */
        String SPLASH_NATIVE_POS_ID_1 = "YOUR_SPLASH_NATIVE_POS_ID_1";

        /**
         * 全屏横幅ID2
         */
        String SPLASH_NATIVE_POS_ID_2 = "YOUR_SPLASH_NATIVE_POS_ID_2";


        /**
         * 原生插屏ID1
         */
        String NATIVE_INTERSTITIAL_POS_ID_1 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_1";


        /**
         * 原生插屏ID2
         */
        String NATIVE_INTERSTITIAL_POS_ID_2 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_2";


        /**
         * 原生横幅ID1
         */
        String NATIVE_BANNER_POS_ID_1 = "YOUR_NATIVE_BANNER_POS_ID_1";

        /**
         * 游戏名称
         */
        String APP_TITLE = "解压大师";

        /**
         * 游戏描述
         */
        String APP_DESC = "轻松休闲游戏";


    }

    /**
     * 渠道（联运）参数配置
     */
    public interface UnionParam {

        /**
         * 是否启用广告控制
         */
        boolean ENABLE_AD_MANAGER = true;

        /**
         * 是否允许使用系统log，默认false
         */
        boolean ENABLE_LOG = false;

        /**
         * 适龄
         */
        int RIGHT_AGE = 8;

        /**
         * 版权归属说明
         */
        String COPYRIGHT = "";

        /**
         * 网络版权号（没有可为空）
         */
        String COPYRIGHT_SR = "";

        /**
         * 渠道号均为YmCp中声明过的
         */
        String GAME_CP = YmCp.YZY.name();

        /**
         * 游戏的ID
         */
        String APP_ID = "YOUR_APP_ID";

        /**
         * 游戏的key
         */
        String APP_KEY = "YOUR_APP_KEY";

        /**
         * 屏幕方向
         */
        int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

}
