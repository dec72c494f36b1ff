package com.dalnezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.activity.GameActivity;
import com.dalnezo.ads.AdFacade;
import com.dalnezo.sdk.ad.AdStrategyManager;
import com.dalnezo.sdk.api.ConfigCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Drives the app as Android and the game do: the launcher activity from the manifest, the game
 * screen, the main looper and taps on what is shown.
 */
public final class AppDriver {

    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Asks for the strategy as the app does and waits for the answer, after the app's own request;
     * returns null on success, else the failure.
     */
    public static String requestStrategy() throws Exception {
        final String[] result = new String[1];
        AdFacade.getController().setUpConfig(RuntimeEnvironment.getApplication(), new ConfigCallback() {
            @Override
            public void onSuccess() {
                result[0] = "";
            }

            @Override
            public void onFailed(String message) {
                result[0] = message;
            }
        });
        while (result[0] == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0].isEmpty() ? null : result[0];
    }

    /**
     * Sets the strategy the server would answer, once the app's own request is done.
     */
    public static void strategy(String json) throws Exception {
        requestStrategy();
        AdStrategyManager.getInstance().update(json);
    }

    /**
     * The shown text view whose text contains the given part, or null.
     */
    public static TextView find(Activity activity, String part) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), part);
    }

    private static TextView find(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
