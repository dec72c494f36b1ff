/*
 * Drives the launcher splash and IdsSplash under Robolectric. Cases check the layout for each
 * orientation and age setting, the agreement dialog, login failure codes and the order in which
 * splash ad ids are tried. Preferences stored in one step shape the next launch. Time moves only
 * through idle, and the next activity is read from the splash's shadow.
 */
package com.dalnezo.activity;

import static com.dalnezo.AppDriver.find;
import static com.dalnezo.AppDriver.idle;
import static com.dalnezo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.channel.signin.SignInService;
import com.dalnezo.common.utils.AgeIconUtils;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.sdk.activity.BaseSplashActivity;
import com.dalnezo.sdk.ad.SplashAdParam;
import com.dalnezo.start.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsLayoutAgeIconAndCopyrightAndKeepsKeys() throws Exception {
        Activity splash = launch();
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        ImageView age = splash.findViewById(R.id.img_age);
        assertEquals(View.VISIBLE, age.getVisibility());
        assertEquals(R.drawable.ym_age_m8, shadowOf(age.getDrawable()).getCreatedFromResId());
        assertNotNull(splash.findViewById(R.id.text_copyright_sr));
        // Back and home key downs must both be reported as handled.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));

        PrefsManager.getInstance().putInt("SCREEN_ORIENTATION", 0);
        PrefsManager.getInstance().putInt("RIGHT_AGE", 0);
        PrefsManager.getInstance().putString("COPYRIGHT", "版权所有");
        PrefsManager.getInstance().putString("COPYRIGHT_SR", "软著登字001");
        Activity landscape = launch();
        assertNull(landscape.findViewById(R.id.text_copyright_sr));
        assertEquals(View.GONE, landscape.findViewById(R.id.img_age).getVisibility());
        assertNotNull(find(landscape, "版权所有   软著登字001"));
    }

    @Test
    public void ageIconBands() {
        // Bands: 8 maps to m8, 9 through 12 map to m12, and 13 maps to m16.
        assertEquals(R.drawable.ym_age_m8, AgeIconUtils.getAgeIconRes(8));
        assertEquals(R.drawable.ym_age_m12, AgeIconUtils.getAgeIconRes(9));
        assertEquals(R.drawable.ym_age_m12, AgeIconUtils.getAgeIconRes(12));
        assertEquals(R.drawable.ym_age_m16, AgeIconUtils.getAgeIconRes(13));
    }

    @Test
    public void agreeIsRememberedAndSplashAdLeadsToGame() throws Exception {
        Activity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Agreeing must store the choice, and the first MiMoNewSdk log line must be an init that
        // carries the app id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(AppUtils.hasAgreedProtocol());
        assertTrue(ShadowLog.getLogsForTag("MiMoNewSdk").get(0).msg.startsWith("init appId=YOUR_APP_ID,"));

        // 300 ms after agreeing, the first splash id shows, together with the app name and
        // description on two lines.
        idle(300);
        assertNotNull(find(splash, "splash YOUR_SPLASH_ID_1"));
        assertNotNull(find(splash, "解压大师\n轻松休闲游戏"));
        // No activity may start by 2800 ms (300 + 2500). By 3500 ms the ad must be gone,
        // GameActivity started and the splash finishing.
        idle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(700);
        assertNull(find(splash, "splash YOUR_SPLASH_ID_1"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A relaunch after agreeing must not open a new dialog, so the latest dialog is still the
        // first one.
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void disagreeFinishesSplash() throws Exception {
        Activity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(splash.isFinishing());
        assertFalse(AppUtils.hasAgreedProtocol());
    }

    @Test
    public void loginFailureCodes() throws Exception {
        AppUtils.saveAgreeProtocol(true);
        // Code -102 must skip the ad: nothing shows at one second, and the game has started by
        // 2600 ms.
        SignInService.failNext(-102);
        Activity skipped = launch();
        idle(1000);
        assertNull(find(skipped, "splash "));
        idle(1600);
        assertEquals(GameActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        // Code -1 must not skip the ad: the first splash id shows 300 ms in.
        SignInService.failNext(-1);
        Activity loaded = launch();
        idle(300);
        assertNotNull(find(loaded, "splash YOUR_SPLASH_ID_1"));
    }

    /**
     * A splash whose ad ids the test gives.
     */
    public static class IdsSplash extends BaseSplashActivity {
        /**
         * Static, so that the instance Robolectric builds reads whatever list the case set just
         * before.
         */
        static List<String> ids;

        @Override
        public String initNextActivity() {
            return GameActivity.class.getName();
        }

        @Override
        public SplashAdParam initYmSplashAdParam() {
            // A 3000 ms timeout with the case's ids; icon, name and description stay unset.
            return new SplashAdParam.Builder().setTimeout(3000L).setAdIds(ids).build();
        }
    }

    @Test
    public void splashAdTriesIdsInOrderAndErrorStillOpensGame() {
        AppUtils.saveAgreeProtocol(true);
        // With an empty first id, SECOND must be the one shown after 300 ms.
        IdsSplash.ids = Arrays.asList("", "SECOND", "THIRD");
        Activity second = Robolectric.buildActivity(IdsSplash.class).setup().get();
        idle(300);
        assertNotNull(find(second, "splash SECOND"));

        // With only an empty id the ad fails, yet the game must still be started within 400 ms.
        IdsSplash.ids = Collections.singletonList("");
        Activity failed = Robolectric.buildActivity(IdsSplash.class).setup().get();
        idle(400);
        assertEquals(GameActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
