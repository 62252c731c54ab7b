/*
 * Requests runtime permissions through AndroidX and reports the state by return value. False means
 * the permission is already granted, or for location on newer Android that nothing was checked.
 * True means it is not granted. When a rationale should be shown, true is returned without a
 * request, and the caller must explain and ask.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * 录音 运行时权限申请
     */
    public static boolean requestRecordAudioPermission(Activity activity,int requestCode) {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有录音权限，进行权限请求
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)) {

                return true;
            } else {
                // The outcome arrives later in the activity's permission-result callback under
                // requestCode; a return of true does not mean the permission was granted.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        requestCode);
            }
            return true;
        }
        return false;
    }

    /**
     * 定位权限申请
     */
    public static boolean requestLocationPermission(Activity activity, int requestCode) {
        // From Android 12 (API 31) on, this returns false without checking or requesting fine
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            requestCode);
                }
                return true;
            }
            return false;
        }
    }
}
