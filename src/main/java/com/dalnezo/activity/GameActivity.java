/*
 * Hosts the game screen and sends every ad request to the controller from
 * AdFacade.getController(). onCreate lets the window extend into display cutouts on API 28 and
 * above, stores this instance in the static mActivity, and initializes ads with an AdParam that
 * names this activity as reward listener. It then schedules a single banner 15 seconds later.
 * Lifecycle callbacks are forwarded to the controller, the public show and close overloads reduce
 * to a few controller calls, and onReward reports the outcome to native code through NativeBridge.
 */
package com.dalnezo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fakerandroid.boot.FakerActivity;
import com.dalnezo.ads.AdFacade;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DisplayUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.NativeBridge;
import com.dalnezo.sdk.ad.AdParam;
import com.dalnezo.sdk.ad.RewardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends FakerActivity implements RewardListener {

    private final static String TAG = "GameActivity";
    /**
     * Assigned in onCreate and read by initYmAdParam for screen measurement and by onReward for
     * the toast context.
     */
    public static GameActivity mActivity;
    private static String rewardStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取当前Window窗口的属性
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            //设置异形屏模式，异形屏的UI将延伸到刘海、水滴等难以显示的地方
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            //重新设置Window属性
            getWindow().setAttributes(layoutParams);
        }

        // Must come before initAds on the next line, because initYmAdParam measures the screen
        // through mActivity. With a null context, DisplayUtils returns zeroed metrics, which would
        // give a 0×0 banner.
        mActivity = this;
        // The AdParam built here registers this activity as listener, which is how onReward later
        // receives the reward outcome.
        AdFacade.getController().initAds(this, initYmAdParam());

        // Fires once, 15000 ms after creation, on the Timer's own thread rather than the UI
        // thread. cancel() keeps the task from running again, and timer.cancel() ends its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showBannerAd();
                cancel();
                timer.cancel();
            }
        }, 15000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller gets resume, pause and destroy events after the activity's own super
        // calls.
        AdFacade.getController().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdFacade.getController().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdFacade.getController().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press (repeat count 0) calls quit, so holding the
        // key doesn't trigger it again. The event still reaches super, so default back handling
        // runs as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getRepeatCount() == 0) {
            quit();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    @Override
    public void onReward(boolean result) {
        // Both outcomes report to the native "SDKManager" with an empty argument; only success
        // also shows a toast.
        if (result) {
            AppUtils.showToast(mActivity, "发放奖励成功！");
            NativeBridge.reportNative("SDKManager", "OnShowVideoSuccessed", "");
        } else {
            NativeBridge.reportNative("SDKManager", "OnShowVideoFailed", "");
        }
    }

    private AdParam initYmAdParam() {
        // The banner is full screen width and one twelfth of the height. For example, a 1080×2340
        // screen gives 1080 wide and round(2340/12f) = 195 high.
        int bannerWidth = Math.round(DisplayUtils.getScreenWidth(mActivity));
        int bannerHeight = Math.round(DisplayUtils.getScreenHeight(mActivity) / 12f);
        List<String> baiduAppIds = new ArrayList<>();
        List<String> baiduSlotIds = new ArrayList<>();
        baiduAppIds.add("YOUR_APP_ID_1");
        baiduSlotIds.add("YOUR_SLOT_ID_1");
        baiduSlotIds.add("YOUR_SLOT_ID_2");
        // Title and description sizes are fixed at 48 and 30. The single Baidu app id and two slot
        // ids go in through setAppIds and setSlotIds.
        return new AdParam.Builder()
                .setTitleSize(48)
                .setDescSize(30)
                .setWidth(bannerWidth)
                .setHeight(bannerHeight)
                .setAppId("YOUR_APP_ID")
                .setBannerId("YOUR_BANNER_ID")
                .setInterstitialId("YOUR_INTERSTITIAL_ID")
                .setRewardId("YOUR_REWARD_ID")
                .setAppIds(baiduAppIds)
                .setSlotIds(baiduSlotIds)
                .setListener(this)
                .build();
    }

    public void showBannerAd() {
        // "TOP" is passed as the default position.
        this.showBannerAd("TOP");
    }

    /**
     * position is not used; the controller's showBanner takes no arguments.
     */
    public void showBannerAd(String position) {
        AdFacade.getController().showBanner();
    }

    public void closeBannerAd() {
        AdFacade.getController().closeBanner();
    }

    /**
     * type and adParam are not passed on, so every interstitial overload has the same effect.
     */
    public void showInterstitialAd(int type, String adParam) {
        AdFacade.getController().showInterstitial();
    }

    public void showInterstitialAd(int type) {
        this.showInterstitialAd(type, "");
    }

    public void showInterstitialAd() {
        this.showInterstitialAd(0, null);
    }

    /**
     * type and adUnitId are not passed on; every reward-video overload ends in this call.
     */
    public void showRewardVideoAd(int type, String adUnitId) {
        AdFacade.getController().showRewardVideo();
    }

    /**
     * posId and the extra key/value pair are dropped, and type 1 is forwarded.
     */
    public void showRewardVideoAd(int posId, String extraKey, String extraValue) {
        this.showRewardVideoAd(1, "");
    }
    public void showRewardVideoAd(String orderId) {
        // The order id is kept in the static rewardStr before the video is requested.
        rewardStr = orderId;
        this.showRewardVideoAd(1, "");
    }

    public void showRewardVideoAd(int type) {
        this.showRewardVideoAd(type, "");
    }

    public void showRewardVideoAd() {
        this.showRewardVideoAd(1);
    }

    /**
     * A back press shows a splash ad through the controller instead of finishing the activity
     * here.
     */
    public void quit() {
        AdFacade.getController().showSplash();
    }
}
