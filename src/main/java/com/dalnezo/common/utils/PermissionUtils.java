/*
 * Runtime-permission helpers that do nothing below API 23: there, requestPermissions has no
 * effect, getDeniedPermissions returns null and hasAllPermissions returns true.
 * requiredPermissions lists only READ_PHONE_STATE.
 */
package com.dalnezo.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {

    private static final String[] requiredPermissionArray = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * A read-only view; add or remove throws UnsupportedOperationException.
     */
    public static final List<String> requiredPermissions =
            Collections.unmodifiableList(Arrays.asList(requiredPermissionArray));

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final String[] permissions, int requestCode) {
        if (isMarshmallowOrAbove()) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static String[] getDeniedPermissions(final Activity activity, final List<String> permissions) {
        // null stands for "nothing to report" in four cases: null activity, empty list, pre-M, or
        // nothing denied. Callers get null, never an empty array, and a null list throws here.
        if (activity == null || permissions.size() == 0 || !isMarshmallowOrAbove()) {
            return null;
        }

        final List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions.isEmpty() ? null : deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    private static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAllPermissions(final Activity activity, final List<String> permissions) {
        if (activity == null) {
            return false;
        }

        // A null activity is checked first and gives false; an empty list or pre-M then gives
        // true.
        if (permissions.size() == 0 || !isMarshmallowOrAbove()) {
            return true;
        }

        for (String permission : permissions) {
            // Stops at the first denied permission.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

}
