/*
 * Groups runtime-permission arrays and helpers for checking, requesting and explaining
 * permissions. Arrays that depend on the API level (Bluetooth, media) are built lazily once and
 * reused, and some static fields are built from them, so their declaration order matters.
 * requestPermissions with a listener finds the permissions still denied and tells the listener
 * whether everything is granted, a plain request is enough, or a rationale should come first; the
 * request-code variants hand the request to the system, whose answer arrives in the activity's
 * onRequestPermissionsResult. showConfirmDialog builds the shared two-button dialog behind the
 * authorization and Bluetooth prompts, routing okButton to onConfirm and cancelButton to onCancel.
 */
package app.util;

import util.Logger2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.my.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求助手类
 */
public class PermissionUtils {
    /**
     * getDeniedPermissions compares arrays by reference, so passing this array (or
     * STORAGE_PERMISSIONS) skips the check on API 29 and above.
     */
    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The same array as storagePermissions (same instance, so the API 29 rule applies). */
    public static final String[] STORAGE_PERMISSIONS = storagePermissions;
    /**
     * Same content as storagePermissions but a separate array, so it is checked on every API
     * level.
     */
    public static final String[] legacyStoragePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public static final String[] cameraPermissionsCompat = new String[]{Manifest.permission.CAMERA};
    public static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] phoneLocationPermissions = new String[]{
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Left null until getBluetoothPermissions fills it on first use.
     */
    public static String[] bluetoothPermissions = null;
    private static String[] mediaPermissions;
    /** Bluetooth permissions (getBluetoothPermissions()), for device listening. Declared after the lazy fields it fills. */
    public static final String[] REQUIRED_PERMISSIONS = getBluetoothPermissions();
    /**
     * Shares the cameraPermissions array itself, so both names refer to one instance.
     */
    public static final String[] needCameraPermissions = cameraPermissions;
    /** What getMediaPermissions() returns. */
    public static final String[] needMediaStorePermissions = getMediaPermissions();
    /** Camera plus media access (taking a photo that is then saved and read back). */
    public static final String[] cameraStoragePermissions = concat(cameraPermissions, needMediaStorePermissions);

    /**
     * Joins a then b, e.g. {CAMERA} and {READ_MEDIA_IMAGES} give {CAMERA, READ_MEDIA_IMAGES};
     * cameraStoragePermissions calls it during static setup, so both arrays must be declared above
     * that field.
     */
    private static String[] concat(String[] a, String[] b) {
        String[] out = new String[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** 请求进行权限检查的监听器 */
    public interface PermissionResultListener {

        /** 权限己全部给出,可以进行后续操作  */
        void onAllGranted();

        /**
         * 有权限未授予，且无需向用户说明用途
         * @param permissions 未授予的权限集合
         */
        void onRequest(String... permissions);

        /**
         * 有权限未授予，且其中有权限需要向用户说明用途
         * @param permissions 未授予的权限集合
         */
        void onRationale(String... permissions);
    }

    /**
     * 权限提示框按钮回调接口
     */
    public interface PermissionCallback {
        /** 点击第一个按钮（如“暂不授权”） */
        void onConfirm();
        /** 点击第二个按钮（如“去授权”） */
        default void onCancel() {}
    }

    /**
     * 获取被拒绝的权限列表
     * @param context 上下文环境
     * @param permissions 需要检查的权限清单
     * @return 被拒类权限列表
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        // Android 10 (API 29) 及以上不检查存储写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissions == storagePermissions) {
            // Only the storagePermissions instance itself takes this early return; an equal array
            // such as legacyStoragePermissions goes through the loop.
            return new ArrayList<>();
        }

        // Checks each permission on its own and keeps input order, so the list holds exactly the
        // ones not granted.
        List<String> deniedPermissionsList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!isGranted(context, permissions[i])) {
                deniedPermissionsList.add(permissions[i]);
            }
        }
        return deniedPermissionsList;
    }

    /**
     * 判断权限是否全部己授予
     * @param context 上下文对象
     * @param permissions 需要检查的权限集合
     * @param requestCode 请求码
     * @return true,己授权;false,未授权
     */
    public static boolean isAllGranted(Context context, String[] permissions, int requestCode) {
        // True when no permission in the array is denied, including the storage array skipped on
        // API 29 and above.
        List<String> deniedPermissions = getDeniedPermissions(context, permissions);
        if (EmptyUtils.isEmptyList(deniedPermissions)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断权限是否己授予
     * @param context 上下文对象
     * @param permission 需要检查的权限
     * @return true,己授权;false,未授权
     */
    public static boolean isGranted(Context context, String permission) {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 返回蓝牙所需权限集合
     * @return 权限清单
     */
    public static String[] getBluetoothPermissions() {
        // Built once and cached; later calls return the same array, so all callers share it.
        if (bluetoothPermissions == null) {
            // API 31 and above use the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions,
            // older levels list BLUETOOTH and BLUETOOTH_ADMIN instead; both sets include both
            // location permissions and ACCESS_WIFI_STATE.
            if (Build.VERSION.SDK_INT >= 31) {
                bluetoothPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_WIFI_STATE
                };
            } else {
                bluetoothPermissions = new String[]{
                    Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
                };
            }
        }
        return bluetoothPermissions;
    }

    public static String[] getMediaPermissions() {
        // Cached like the Bluetooth array: API 34 and above ask for full or user-selected image
        // access, 33 only READ_MEDIA_IMAGES, lower levels READ_EXTERNAL_STORAGE.
        if (mediaPermissions == null) {
            if (Build.VERSION.SDK_INT >= 34) {
                mediaPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            } else if (Build.VERSION.SDK_INT >= 33) {
                mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                mediaPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        }
        return mediaPermissions;
    }

    /** 是否相册读取授权 */
    public static boolean isMediaGranted(Context context) {
        // On API 34 and above either permission is enough, so a user who allowed only selected
        // photos counts as granted.
        if (Build.VERSION.SDK_INT >= 34) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否需要提供合理使用场景
     * @param context 上下文
     * @param permission 需要检查的权限
     * @return 提供合理场景说明
     */
    public static boolean shouldShowRationale(Context context, String permission) {
        // The context must be an Activity, or the cast throws ClassCastException.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求权限
     * @param context 上下文环境
     * @param permissions 需求请求的权限集合
     * @param listener 请求结果接口回调
     */
    public static void requestPermissions(
        Context context, String[] permissions, PermissionResultListener listener) {
        // Only denied permissions reach the listener: with CAMERA granted and RECORD_AUDIO denied,
        // it receives just RECORD_AUDIO.
        List<String> deniedPermissionsList = getDeniedPermissions(context, permissions);
        if (deniedPermissionsList.size() != 0) {
            boolean shouldRationale = false;
            // One permission needing a rationale is enough to send the whole denied set to
            // onRationale, so the loop stops at the first.
            for (int index = 0; index < deniedPermissionsList.size(); index++) {
                if (shouldShowRationale(context, deniedPermissionsList.get(index))) {
                    shouldRationale = true;
                    break;
                }
            }
            String[] permissionsArray =
                deniedPermissionsList.toArray(new String[deniedPermissionsList.size()]);
            if (shouldRationale) {
                listener.onRationale(permissionsArray);
            } else {
                listener.onRequest(permissionsArray);
            }
        } else {
            // Also reached when getDeniedPermissions skips the storage array on API 29 and above.
            listener.onAllGranted();
        }
    }

    /**
     * 请求提权
     * @param context 上下文
     * @param permissions 需要请求的权限集合
     * @param requestCode 请求码
     */
    public static void requestPermissionsArray(Context context, String[] permissions, int requestCode) {
        // ActivityCompat needs an Activity here; a non-Activity context throws ClassCastException
        // at the cast.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /** Same as requestPermissionsArray: the outcome reaches onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        requestPermissionsArray(context, permissions, requestCode);
    }

    /**
     * 请求提权
     * @param context 上下文
     * @param permission 需要请求的权限
     * @param requestCode 请求码
     */
    public static void requestPermission(Context context, String permission, int requestCode) {
        // Wraps the single permission in a one-element array; the same Activity requirement
        // applies.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
    }

    /**
     * 激活蓝牙
     * @param context 上下文
     * @param btAdapter 系统蓝牙支持适配器
     */
    public static void showBluetoothEnableDialog(Context context, BluetoothAdapter btAdapter) {
        // Here okButton reads "暂不打开" and only consumes the callback, while cancelButton "去打开" runs
        // onCancel, which turns Bluetooth on.
        showConfirmDialog(
            context,
            "Acme 需要您打开蓝牙，来使用控制和同步设备数据的功能",
            "",
            "",
            "暂不打开",
            "去打开",
            new PermissionCallback() {
                @Override
                public void onConfirm() {
                    PermissionDialogHelper.consumeCallback(this);
                }

                @Override
                public void onCancel() {
                    // Nothing happens when there is no adapter or Bluetooth is already on.
                    if (btAdapter != null && !btAdapter.isEnabled()) {
                        try {
                            // From API 33 an Activity asks the system through
                            // ACTION_REQUEST_ENABLE with request code 256, which its
                            // onActivityResult receives, but only if BLUETOOTH_CONNECT is granted;
                            // otherwise a toast reports the missing permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && context instanceof Activity) {
                                Activity c = (Activity) context;
                                if (ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.BLUETOOTH_CONNECT)
                                    == PackageManager.PERMISSION_GRANTED) {
                                    c.startActivityForResult(
                                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                                        256);
                                } else {
                                    Toast.makeText(
                                            MyApplication.getAppContext(), "无蓝牙连接权限", Toast.LENGTH_SHORT)
                                        .show();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // A non-Activity context on API 33 and above can only start the
                                // request, with no result coming back.
                                context.startActivity(
                                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                            } else {
                                // Below API 33 the adapter is switched on directly and a toast
                                // confirms it.
                                btAdapter.enable();
                                Toast.makeText(MyApplication.getAppContext(), "已打开", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any failure is only printed, so the dialog closes without further
                            // action.
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            });
    }

    public static void showConfirmDialog(Context context, String msg,
        final String url, final String title, String okText, String cancelText,
        final PermissionCallback callback) {
        // The layout must provide tvConfirmMsg, okButton and cancelButton.
        View mContentView = View.inflate(context,
            R.layout.layout_confirm_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // dismiss it.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        dialog.setView(mContentView);
        // Shown before the views are filled; text and listeners are set on the already visible
        // dialog.
        dialog.show();

        TextView msgText = (TextView) mContentView.findViewById(R.id.tvConfirmMsg);

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(msg);

        // A link is made only when the message holds both 《 and 》 and the url is not empty.
        if (msg.contains("》") && msg.contains("《") && !TextUtils.isEmpty(url)) {
            msgText.setMovementMethod(LinkMovementMethod.getInstance());

            int mStartIndex = msg.indexOf("《"); // "《" 文字开始下标
            int mEndIndex = msg.indexOf("》"); // "》" 文字结束下标
            ClickableSpan mClickableSpan = new ClickableSpan() {
                @Override //点击事件
                public void onClick(View widget) {
                    Logger2.log("AlertDialog", "gotoWebView() " + url);
                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("url", url);
                    i.putExtra("title", title);
                    context.startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is drawn in color_active.
                    ds.setColor(context.getResources().getColor(R.color.color_active));
                    ds.setUnderlineText(false); //去掉下划线
                }
            };

            // The span runs from the first 《 through the first 》: for "请阅读《协议》" that is index 3 to
            // 7, end exclusive.
            mSpannableStringBuilder.setSpan(mClickableSpan, mStartIndex, mEndIndex + 1, 0);
        }

        msgText.setText(mSpannableStringBuilder);

        Button okBtn = mContentView.findViewById(R.id.okButton);
        okBtn.setText(okText);
        // Each button calls its callback before dismissing, so callbacks run while the dialog is
        // still shown.
        okBtn.setOnClickListener(view -> {
            callback.onConfirm();
            dialog.dismiss();
        });

        Button cancelBtn = mContentView.findViewById(R.id.cancelButton);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(view -> {
            callback.onCancel();
            dialog.dismiss();
        });
    }

    public static void showAuthorizationDialog(Context context, String msg,
        final String cancelText, final String okText,
        final PermissionCallback callback) {
        // okButton "暂不授权" calls onConfirm and cancelButton "去授权" calls onCancel, matching the
        // PermissionCallback docs.
        showConfirmDialog(context, msg, cancelText, okText, "暂不授权", "去授权", callback);

    }

    public static void showSimpleAuthorizationDialog(Context context, String msg,
        PermissionCallback callback) {
        // Same buttons as showAuthorizationDialog, with no url or title, so no link is made.
        showConfirmDialog(context, msg, "", "", "暂不授权", "去授权", callback);
    }

    /**
     * Asks the user before a permission request: "去授权" (okButton) calls onConfirm, where the
     * callers request the permission; "暂不授权" calls onCancel.
     */
    public static void showPermissionDialog(Context context, String msg, PermissionCallback callback) {
        showConfirmDialog(context, msg, "", "", "去授权", "暂不授权", callback);
    }
}
