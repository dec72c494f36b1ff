/*
 * Stand-in for the channel's sign-in service (not part of this project): every sign-in succeeds
 * with a new account id, unless a test's own failNext call asked the next one to fail.
 */
package com.channel.signin;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class SignInService {

    public interface Callback {
        void onSignedIn(String accountId);

        void onFailed(int code, String message);
    }

    private static Integer failCode;

    /**
     * For tests only: the next sign-in fails with this code.
     */
    public static void failNext(int code) {
        failCode = code;
    }

    public static void signIn(Context context, int type, Callback callback) {
        Log.i("SignInService", "sign-in type=" + type + " from " + context.getPackageName());
        if (failCode != null) {
            int code = failCode;
            failCode = null;
            callback.onFailed(code, "sign-in failed");
            return;
        }
        callback.onSignedIn(UUID.randomUUID().toString());
    }
}
