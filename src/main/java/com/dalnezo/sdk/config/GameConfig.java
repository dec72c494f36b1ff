package com.dalnezo.sdk.config;

import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PrefsManager;

import java.lang.reflect.Field;

/**
 * 配置信息中心
 */
public class GameConfig {

    /**
     * 通过反射读取 com.dalnezo.Config$UnionParam 的字段值
     * 并保存到PrefsManager
     */
    public static void loadConfig() {

        try {
            // If this class is absent, the exception is printed and no stored value changes.
            Class cls = Class.forName("com.dalnezo.Config$UnionParam");
            //获取该类所有字段
            Field[] fields = cls.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field mField : fields) {
                    String fieldName = mField.getName();
                    // For a static field the argument is ignored, so the field name passed here
                    // does not select an object.
                    Object fieldObject = mField.get(fieldName);
                    // Every field value, including the key, goes to the debug log.
                    Logger.debug("ConfigManager", "fieldName=" + fieldName + ", fieldObject=" + fieldObject);
                    if (fieldName.equals("APP_ID") ||
                            fieldName.equals("APP_KEY") ||
                            fieldName.equals("GAME_CP") ||
                            fieldName.equals("COPYRIGHT") ||
                            fieldName.equals("COPYRIGHT_SR")) {
                        // Null or empty values are skipped, so a value stored by an earlier run
                        // stays in effect.
                        if (fieldObject !=null && !fieldObject.toString().equals("")) {
                            PrefsManager.getInstance().putString(fieldName, fieldObject.toString());
                        }
                    } else if (fieldName.equals("ENABLE_AD_MANAGER") ||
                            fieldName.equals("ENABLE_LOG") ||
                            fieldName.equals("ENABLE_PAY")) {
                        if (fieldObject !=null && !fieldObject.toString().equals("")) {
                            // parseBoolean yields true only for "true" in any case. Every other
                            // text is stored as false.
                            PrefsManager.getInstance().putBoolean(fieldName, Boolean.parseBoolean(fieldObject.toString()));
                        }
                    } else if (fieldName.equals("SCREEN_ORIENTATION") ||
                            fieldName.equals("RIGHT_AGE")) {
                        if (fieldObject !=null && !fieldObject.toString().equals("")) {
                            // A non-numeric value throws NumberFormatException. It is not caught
                            // here and stops the loop at that field.
                            PrefsManager.getInstance().putInt(fieldName, Integer.parseInt(fieldObject.toString()));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters read only PrefsManager, so they return whatever the last loadConfig run
     * stored.
     */
    public static String getAppId() {
        return PrefsManager.getInstance().getString("APP_ID");
    }

    public static String getAppKey() {
        return PrefsManager.getInstance().getString("APP_KEY");
    }

    public static String getGameCp() {
        return PrefsManager.getInstance().getString("GAME_CP");
    }

    public static String getCopyright() {
        return PrefsManager.getInstance().getString("COPYRIGHT");
    }

    public static String getCopyrightSr() {
        return PrefsManager.getInstance().getString("COPYRIGHT_SR");
    }

    public static boolean isLogEnabled() {
        return PrefsManager.getInstance().getFlag("ENABLE_LOG");
    }

    public static boolean isPayEnabled() {
        return PrefsManager.getInstance().getFlag("ENABLE_PAY");
    }

    public static boolean isAdManagerEnabled() {
        return PrefsManager.getInstance().getFlag("ENABLE_AD_MANAGER");
    }

    public static int getScreenOrientation() {
        return PrefsManager.getInstance().getInt("SCREEN_ORIENTATION");
    }

    public static int getRightAge() {
        return PrefsManager.getInstance().getInt("RIGHT_AGE");
    }

}
