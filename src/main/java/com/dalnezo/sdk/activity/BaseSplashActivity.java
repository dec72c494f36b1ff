package com.dalnezo.sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dalnezo.ads.AdFacade;
import com.dalnezo.common.utils.AgeIconUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.sdk.ad.SplashAdParam;
import com.dalnezo.sdk.ad.listener.SplashAdListener;
import com.dalnezo.sdk.api.AgreementCallback;
import com.dalnezo.sdk.api.LoginCallback;
import com.dalnezo.sdk.api.LoginResult;
import com.dalnezo.sdk.api.SdkInitCallback;
import com.dalnezo.sdk.config.GameConfig;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 启动页
 */
public abstract class BaseSplashActivity extends Activity {
    private static final String TAG = "BaseSplashActivity";

    private boolean resumed = false;
    private Activity activity = null;

    private SplashHandler handler = new SplashHandler();

    private TextView copyrightText;
    private TextView copyrightSrText;
    private ImageView ageImage;

    /**
     * 设置跳转的下一个界面
     */
    public abstract String initNextActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the first layout pass already extends into the cutout.
        // Applies only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0 中为短边显示
            // 强制应用可延伸到耳朵区显示，默认不可
            final WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        this.activity = this;
        // 屏幕方向为横屏时使用横屏布局
        setContentView(
                GameConfig.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        R.layout.activity_splash_logo_landscape :
                        R.layout.activity_splash_logo_portrait);

        // A failure while filling these views is printed and the splash continues on to the
        // agreement step.
        try {
            ageImage = findViewById(R.id.img_age);
            copyrightText = findViewById(R.id.text_copyright);
            // The age icon stays hidden unless RIGHT_AGE is positive.
            if (ageImage != null && GameConfig.getRightAge() > 0) {
                ageImage.setImageResource(AgeIconUtils.getAgeIconRes(GameConfig.getRightAge()));
                ageImage.setVisibility(View.VISIBLE);
            }
            if (GameConfig.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (copyrightText != null && !TextUtils.isEmpty(GameConfig.getCopyright()) &&
                        !TextUtils.isEmpty(GameConfig.getCopyrightSr())) {
                    copyrightText.setText(GameConfig.getCopyright() + "   " + GameConfig.getCopyrightSr());
                } else {
                    copyrightText.setText("");
                }
            } else {
                copyrightSrText = findViewById(R.id.text_copyright_sr);
                copyrightText.setText(GameConfig.getCopyright());
                copyrightSrText.setText(GameConfig.getCopyrightSr());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        getAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping every pending message keeps delayed navigation and the MSG_WAIT loop from
            // running after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash cannot be left with these keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            allPermissionsGranted(grantResults);
        }
        // Posted for any request code and whether or not the permissions were granted.
        handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            goNextActivity();
        }
        resumed = true;
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1024;

    private boolean allPermissionsGranted(int[] grantResults) {
        // 如果存在被拒绝的权限
        for (int res : grantResults) {
            if (res == PackageManager.PERMISSION_DENIED) {

                // 就返回false

                return false;

            }

        }

        return true;

    }

    /**
     * 检查动态权限，然后加载开屏广告
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> permissionList = new ArrayList<>();

        //判断电话权限
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 不主动请求权限，直接加载开屏广告
        loadSplashAd();
    }

    /**
     * 获取用户协议
     */
    private void getAgreement() {
        // Defaults to false, so the agreement dialog appears until this flag is stored as true.
        boolean isAgreeProtocol = PrefsManager.getInstance().getBoolean("is_agree_protocol", false);
        if (!isAgreeProtocol) {
            AdFacade.getController().showAgreement(this, new AgreementCallback() {
                @Override
                public void onAgree() {
                    // Login does not wait for the channel SDK; its callbacks only log.
                    initChannelSdk();
                    login();
                }

                @Override
                public void onDisagree() {
                    activity.finish();
                }
            });
        } else {
            initChannelSdk();
            login();
        }
    }

    private void login() {
        AdFacade.getController().login(this, 2, new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.debug(TAG, "login onSuccess");
                handler.sendEmptyMessageDelayed(MSG_LOAD_SPLASH, 200);
            }

            @Override
            public void onFailed(int errorCode, String message) {

                Logger.debug(TAG, "login onFailed errorCode=" + errorCode + ", message=" + message);
                // -12 ends the whole process, not just this activity.
                if (errorCode == -12) {
                    activity.finish();
                    activity = null;
                    System.exit(0);
                } else if (errorCode == -102) {
                    // -102 skips the splash ad and moves on after 2.5 s.
                    handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 2500);
                } else {
                    // Any other failure still loads the splash ad, the same as a successful login.
                    handler.sendEmptyMessageDelayed(MSG_LOAD_SPLASH, 200);
                }
            }
        });
    }

    private final static int MSG_WAIT = 1000;
    private final static int MSG_GO_NEXT = 2000;
    private final static int MSG_LOAD_SPLASH = 3000;

    /**
     * Created with the looper of the thread that builds the activity, so messages run on that
     * thread.
     */
    private class SplashHandler extends Handler {
        /**
         * @param msg A {@link Message Message} object
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgType = msg.what;
            if (msgType == MSG_LOAD_SPLASH) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermissions();
                } else {
                    loadSplashAd();
                }
            } else if (msgType == MSG_GO_NEXT) {
                goNextActivity();
            } else {
                // Any message other than load or go-next posts MSG_WAIT again every 200 ms, until
                // onDestroy clears the queue.
                sendEmptyMessageDelayed(MSG_WAIT, 200);
            }
        }
    }

    /**
     * 加载开机广告 Splash Ad
     */
    private void loadSplashAd() {
        Logger.debug(TAG, "loadNativeAd");
        SplashAdParam param = initYmSplashAdParam();
        AdFacade.getController().loadSplashAd(activity, param,
                new SplashAdListener() {
                    @Override
                    public void onClicked() {
                        Logger.debug(TAG, "onClicked");
                    }

                    @Override
                    public void onClosed() {
                        Logger.debug(TAG, "onClosed");
                        // Stores the close time for later reads of "splash_close_time_millis".
                        PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());

                        handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 100);
                    }

                    @Override
                    public void onShow() {
                        Logger.debug(TAG, "onShow");
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        Logger.error(TAG, "errCode=" + errCode + ", errMsg=" + errMsg);
                        // An error closes the ad and continues. Both closing and failing end in
                        // the next activity.
                        AdFacade.getController().closeSplashAd(activity);
                        handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 100);
                    }
                });
    }

    /**
     * 初始化广告参数
     */
    public abstract SplashAdParam initYmSplashAdParam();

    /**
     * 初始化渠道广告SDK
     */
    private void initChannelSdk() {
        AdFacade.getController().initMiMoSdk(getApplicationContext(), new SdkInitCallback() {
            @Override
            public void onSuccess() {
                Logger.debug(TAG, "InitChannelAdSdk success");

            }

            @Override
            public void onFailed(int errorCode) {
                Logger.error(TAG, "InitChannelAdSdk failed errCode" + errorCode);
            }
        });
    }

    /**
     * 处理完初始化操作，跳转到下一个activity
     */
    private void goNextActivity() {
        try {
            // Must be a fully qualified class name, because it is passed to Class.forName.
            String className = initNextActivity();
            activity.startActivity(new Intent(activity, Class.forName(className)));
            activity.finish();
        } catch (ClassNotFoundException e) {
            // If the class is not found, the splash is not finished and stays on screen.
            e.printStackTrace();
        }

    }
}
