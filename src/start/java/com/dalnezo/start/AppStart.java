/*
 * Runs the app under Robolectric from one JUnit method. A loop advances the main looper one second
 * per pass, for as many passes as -Dseconds gives (30 by default). On each pass it follows at most
 * one newly started activity and prints the screen only when its text summary differs from the
 * last one printed. It also spends at most one queued tap, and only while a dialog is showing.
 * Summaries come from a depth-first walk of the activity's and the dialog's views.
 */
package com.dalnezo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start, outside the test run (see README): Robolectric plays Android's part. It has
 * created the manifest's Application; this launches the manifest's launcher activity, runs the
 * main looper second by second, starts each activity the app asks for, delivers the taps given
 * in -Dtaps (comma-separated button texts, as a player's input) and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty or missing taps property gives a list holding one empty string, not an empty
        // list.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String last = "";
        for (int second = 0; second < Integer.getInteger("seconds", 30); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only the currently watched activity's next started intent is checked; the newly
            // launched activity then becomes the one watched.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog that is still the latest one is ignored, so none of its texts are
            // printed or tapped.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            String screen = "== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                    + "\n   texts: " + texts(activity.getWindow().getDecorView(), new ArrayList<String>())
                    + (dialogView != null ? "\n   dialog: " + texts(dialogView, new ArrayList<String>()) : "");
            if (!screen.equals(last)) {
                System.out.println("[" + second + " s] " + screen);
                last = screen;
            }
            // A tap leaves the queue only when a matching text view's performClick returned true;
            // otherwise the same tap is tried again on the next pass.
            if (dialogView != null && !taps.isEmpty() && tap(dialogView, taps.get(0))) {
                System.out.println("   > tap " + taps.remove(0));
            }
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // setup drives the activity through creation to the resumed, visible state before it is
        // returned.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.isShown() && (view.getId() >>> 24) == 0x7f) {
            out.add("<image " + view.getResources().getResourceEntryName(view.getId()) + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean tap(View view, String text) {
        // Requires an exact text match; if performClick returns false, the parent goes on to
        // search later siblings.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
