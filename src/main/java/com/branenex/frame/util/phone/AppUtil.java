/*
 * Asks PackageManager for the package's info and treats an answer as installed; a null context or
 * a null or empty name gives false without asking.
 */
package com.branenex.frame.util.phone;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about other apps on the device.
 */
public class AppUtil {

    /**
     * Whether the app with the given package name is installed.
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
