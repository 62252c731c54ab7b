package com.branenex.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the older screens.
 */
public class PermissionUtils {

    /** What a permission check found. */
    public interface PermissionCheckCallBack {
        /** Every permission is granted. */
        void onHasPermission();

        /** Some are denied and the system would explain why (the user said no before). */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** Some are denied without an explanation to show (never asked, or "don't ask again"). */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /** The permissions not granted yet (empty when all are). */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** True when every permission is granted. */
    public static boolean checkMorePermissions(Context context, String[] permissions, int requestCode) {
        return checkMorePermissions(context, permissions).isEmpty();
    }

    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = checkMorePermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        boolean explain = false;
        if (context instanceof Activity) {
            for (String permission : deniedArray) {
                explain |= ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            }
        }
        if (explain) {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    /** Asks for the permissions not granted yet; the answer comes to the activity's callback. */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        List<String> denied = checkMorePermissions(context, permissions);
        if (!denied.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        }
    }
}
