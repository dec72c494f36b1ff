/*
 * Stand-in for the game engine's activity (the engine is not part of this project): a plain
 * Activity for GameActivity to extend, and the receiver that libdalnezo names for the messages
 * the app sends the game. It logs each message under the tag "FakerActivity".
 */
package com.fakerandroid.boot;

import android.app.Activity;
import android.util.Log;

public class FakerActivity extends Activity {

    public static void sendMessage(String target, String method, String arg) {
        Log.i("FakerActivity", "game told " + target + "." + method + "(" + arg + ")");
    }
}
