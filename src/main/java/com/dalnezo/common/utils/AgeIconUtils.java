/*
 * Maps an age rating to one of three drawables: 8 or below gives ym_age_m8, 9 to 12 gives
 * ym_age_m12, and above 12 gives ym_age_m16.
 */
package com.dalnezo.common.utils;

import com.dalnezo.sdk.channel.xiaomi.unionads.R;

public class AgeIconUtils {
    public static int getAgeIconRes(int rate) {
        int ret = R.drawable.ym_age_m8;
        try {
            // For example, rate 10 selects m12, while 0 or negative values fall into the m8
            // branch.
            if (rate <= 8) {
                ret = R.drawable.ym_age_m8;
            } else if (rate > 8 && rate <= 12) {
                ret = R.drawable.ym_age_m12;
            } else {
                ret = R.drawable.ym_age_m16;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
