/*
 * Sends a Umeng custom event named eid whose only attribute is eventKey mapped to 1. A null or
 * empty key sends nothing, and any exception is printed and swallowed.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    public static void logEvent(Context context, String eid, String eventKey) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            if (!TextUtils.isEmpty(eventKey)) {
                map.put(eventKey, 1);
                MobclickAgent.onEventObject(context, eid, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
