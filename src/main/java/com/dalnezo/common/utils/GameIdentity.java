/*
 * Builds the identity by passing app id, app key and getGameCp, joined with no separators, to
 * Md5Utils.md5.
 */
package com.dalnezo.common.utils;

import com.dalnezo.sdk.config.GameConfig;

/**
 * 当前安装的游戏包的标识：由配置的游戏ID、key与渠道计算
 */
public final class GameIdentity {

    public static String getIdentity() {
        return Md5Utils.md5(GameConfig.getAppId() + GameConfig.getAppKey() + GameConfig.getGameCp());
    }
}
