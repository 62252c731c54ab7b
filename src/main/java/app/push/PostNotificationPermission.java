/*
 * Guards the POST_NOTIFICATIONS runtime permission for one activity. It returns at once when
 * notifications are allowed, and otherwise starts the system request.
 */
package app.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * From Android 13 on, notifications (and so push messages) show only after the user grants
 * POST_NOTIFICATIONS; asks for it once the main screen is up.
 */
public class PostNotificationPermission {
    /**
     * The activity's onRequestPermissionsResult receives the user's answer under this code.
     */
    public static final int REQUEST_CODE = 1101;

    private final Activity activity;

    public PostNotificationPermission(Activity activity) {
        this.activity = activity;
    }

    /** True when notifications may be shown; otherwise asks the user and answers false. */
    public boolean checkAndRequestPermission() {
        // API 33 is Android 13; below it the permission is granted at install, so there is nothing
        // to ask for.
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request runs asynchronously, so false only means not yet granted; the real answer
        // comes later to the activity with REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        return false;
    }
}
