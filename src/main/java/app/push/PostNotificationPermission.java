package app.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the notification permission (Android 13+) when the main screen opens, so pushes can be
 * shown. Earlier versions need no runtime permission; a granted permission is not asked again.
 */
public class PostNotificationPermission {

    private static final int REQUEST_CODE = 1091;
    private final Activity activity;

    public PostNotificationPermission(Activity activity) {
        this.activity = activity;
    }

    public void checkAndRequestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        }
    }
}
