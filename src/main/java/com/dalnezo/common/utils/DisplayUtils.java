/*
 * Provides screen measurement and view helpers. Metrics come from the default display through
 * WindowManager and feed the width, height and minimum-size helpers. Other helpers convert dp to
 * px, detect orientation, attach an overlay FrameLayout to an activity's decor view (using
 * half-width banner params in landscape), and resolve layout or id resources by name.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int minOf(int[] array) {
        // The array must hold at least one element, or this index throws
        // ArrayIndexOutOfBoundsException.
        int min = array[0];
        for (int value : array) {
            if (min > value) {
                min = value;
            }
        }
        return min;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // A null context or missing WindowManager leaves the metrics zeroed, so the width and
        // height helpers then report 0.
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                display.getMetrics(displayMetrics);
            }
        }

        return displayMetrics;
    }

    public static FrameLayout addOverlayView(final Context context, int gravity) {
        // The overlay is returned at once, but runOnUiThread may attach it to the root later.
        // context must be an Activity.
        final FrameLayout overlay = new FrameLayout(context);
        Activity activity = (Activity) context;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Portrait uses full width with wrapped height; landscape takes the half-width
                // banner params. Either way the gravity is then replaced by CENTER | gravity,
                // overriding the banner's BOTTOM | CENTER_HORIZONTAL.
                if (DisplayUtils.isLandscape(context)) {
                    layout = DisplayUtils.createBannerLayoutParams(context);
                }
                layout.gravity = Gravity.CENTER | gravity;
                root.addView(overlay, layout);
            }
        });
        return overlay;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;
    }

    public static int getMinScreenSize(Context ctx) {
        int w = getScreenWidth(ctx);
        int h = getScreenHeight(ctx);
        // For example, a 1080×2340 screen returns 1080 in either orientation.
        return DisplayUtils.minOf(new int[]{w, h});
    }

    public static boolean isLandscape(Context context) {
        // A null context counts as landscape.
        if (context == null) {
            return true;
        }
        int ori = context.getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            Log.i("DisplayUtil", "landscape");
            return true;
        } else {
            //竖屏
            Log.i("DisplayUtil", "portrait");
            return false;
        }
    }

    public static FrameLayout.LayoutParams createBannerLayoutParams(Context context) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int bannerWidth = screenWidth / 2;
        // The height is only logged; the params below keep WRAP_CONTENT height. A 1080-wide screen
        // gives width 540 and logged height round(84.375) = 84.
        int bannerHeight = Math.round(bannerWidth / 6.4f);
        Logger.info("DisplayUtil", "Banner width=" + bannerWidth + ", height=" + bannerHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }

    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getFindId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
