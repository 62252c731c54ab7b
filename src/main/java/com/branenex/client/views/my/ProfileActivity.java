/*
 * Shows the signed-in user's profile as a fixed list of rows in a RecyclerView and lets each row
 * be edited through a sub-screen, a three-button dialog or a province/city/district picker. Every
 * edit changes the shared userProfile, patches the matching entry in items by index, and calls
 * updateProfile, which caches the profile in ApiManager and sends it to the server. The avatar row
 * runs a longer chain: a source dialog, a permission check, the gallery or camera, a copy into an
 * app-owned file, the system crop activity, an upload-token request, and an upload whose hash
 * becomes the new avatar URL. Results from sub-screens and system activities all return through
 * onActivityResult and are matched by request code. Row positions, the request codes 1, 4, 5, 6
 * and 7, and the indices written in the result handler must stay in step.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.QIniuTokenData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.dialog.ThreeButtonDialog;
import com.branenex.client.views.setprofile.SetBirthdatActivity;
import com.branenex.client.views.setprofile.SetHeightActivity;
import com.branenex.client.views.setprofile.SetNickNameActivity;
import com.branenex.client.views.setprofile.SetWeightActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import com.gyf.immersionbar.ImmersionBar;

import com.qiniu.android.http.ResponseInfo;

import com.branenex.frame.util.parser.JsonUtil;

import app.concurrent.ThreadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.SensorsTracker;

/**
 * Holds the profile being edited and the row list built from it. The click handler and
 * onActivityResult both address rows by hard-coded index, so adding or reordering a row in
 * refreshItems means updating those indices as well.
 */
@QAPMInstrumented
public class ProfileActivity extends BaseModelActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private MyItemAdapter adapter;
    /**
     * Null until it is read from the ApiManager cache or arrives from fetchUserProfile. Most edit
     * handlers check for null before changing it but still call updateProfile.
     */
    private UserProfile userProfile;
    /**
     * Rebuilt from scratch by refreshItems. Indices 0 to 8 are the avatar, nickname, gender, a
     * single-line label row, birthday, height, weight, goal and city. Edit handlers change
     * subtitles in place and then rely on notifyDataSetChanged to show them.
     */
    private ArrayList<MyItemAdapter.ItemData> items;
    /**
     * Built when the activity object is constructed. It needs init(this) in onCreate before
     * setupCityPicker configures it or a row click shows it.
     */
    private CityPickerView cityPicker = new CityPickerView();

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
     * requires that flag to start an activity from a non-activity context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        if (!(context instanceof  Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public Object newPresent() {
        // This screen uses no presenter; all logic lives in the activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Switches the status bar to dark text after the base class has set up its own immersion
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * The order of steps matters. initView creates the adapter, which refreshItems needs.
     * loadUserProfile runs before refreshItems so cached values show at once. cityPicker.init must
     * come before setupCityPicker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The performance trace starts before super.onCreate so it covers the whole creation, and
        // activityCreateEndIns closes it. The other lifecycle overrides below wrap their super
        // calls with matching begin and end hooks.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        cityPicker.init(this);
        initView();
        loadUserProfile();
        // If the profile is still being fetched, this first build shows "--" placeholders until
        // the fetch callback rebuilds the rows.
        refreshItems();
        setupCityPicker();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On success it replaces userProfile, rebuilds the rows and stores the result in the
     * ApiManager cache, so loadUserProfile finds it next time. On failure nothing happens and the
     * placeholder rows stay.
     */
    private void fetchUserProfile() {
        ApiManager.getInstance().getProfileWithoutRecord(new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String message, UserProfile body) {

                userProfile = body;
                refreshItems();
                ApiManager.getInstance().setUserProfile(body);
            }

            @Override
            public void onFailed(int code, String message, Object body) {
            }
        });
    }

    /**
     * Builds a fresh list on every call, so any subtitles patched into the old list are dropped
     * and recomputed from userProfile. A null profile produces "--" or blank values rather than an
     * exception. The click listener is also registered again on each call.
     */
    private void refreshItems() {
        items = new ArrayList<>();
        String nick = userProfile != null ? userProfile.getNickName() : "--";
        // In the avatar row the title is the nickname and the subtitle is the avatar URL. This is
        // why the nickname result and onAvatarUploaded write to index 0.
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_IMAGE, nick, userProfile != null ?userProfile.getAvatar() : ""));
        String userName = userProfile != null ? userProfile.getNickName() : "--";
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", userName));
        String gender = "";
        // Only the gender codes 1 and 2 are mapped. Any other value leaves the default subtitle.
        if (userProfile != null) {
            if (userProfile.getGender() == 1) {
                gender = "";
            } else if (userProfile.getGender() == 2) {
                gender = "";
            }
        }
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", gender));
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_SINGLE_LINE, "隐私数据（非公开）", ""));
        String birthDate = userProfile != null ? DateUtils.formatBirthday(userProfile.getBirthday()) : "--";
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", birthDate));
        // %d needs an integral value, so a height of 175 becomes "175". Weight on the next line is
        // formatted the same way.
        String height = userProfile != null ? (String.format("%d", userProfile.getHeight())) : "--";
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", height));
        String weight = userProfile != null ? (String.format("%d", userProfile.getWeight())) : "--";
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", weight));
        String goal = userProfile != null ? (String.format("", userProfile.getGoal())) : "";
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "运动目标（周）", goal));

        String city = "";
        // The city row is filled only when province, city and district are all non-null, even
        // though only province and city are joined into the text.
        if (userProfile != null  && userProfile.getCity() != null && userProfile.getProvince() != null && userProfile.getDistrict() != null) {
            city = userProfile.getProvince() + "" + userProfile.getCity();
        }
        items.add(new MyItemAdapter.ItemData(MyItemAdapter.ItemData.TYPE_EXTENDED, "", city));

        adapter.setItems(items);
        // Dispatches on adapter position, so each branch depends on the row order built above.
        // Position 3, the label row, has no branch and does nothing. Each sub-screen's request
        // code equals its row position, and onActivityResult writes the returned value back to
        // that same index.
        adapter.setOnItemClickListener(new MyItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyItemAdapter.ItemData data) {
                if (position == 7) {
                    openGoalSetting();
                } else if (position == 2) {
                    showGenderDialog();
                } else if (position == 4) {
                    Intent intent = new Intent(ProfileActivity.this, SetBirthdatActivity.class);
                    // The edit screens get the current profile serialized to JSON under
                    // "user_info".
                    intent.putExtra("user_info", JsonUtil.getInstance().toJson(userProfile));
                    startActivityForResult(intent, 4);
                } else if (position == 5) {
                    Intent intent = new Intent(ProfileActivity.this, SetHeightActivity.class);
                    intent.putExtra("user_info", JsonUtil.getInstance().toJson(userProfile));
                    startActivityForResult(intent, 5);
                } else if (position == 6) {
                    Intent intent = new Intent(ProfileActivity.this, SetWeightActivity.class);
                    intent.putExtra("user_info", JsonUtil.getInstance().toJson(userProfile));
                    startActivityForResult(intent, 6);
                } else if (position == 1) {
                    Intent intent = new Intent(ProfileActivity.this, SetNickNameActivity.class);
                    intent.putExtra("user_info", JsonUtil.getInstance().toJson(userProfile));
                    startActivityForResult(intent,  1);
                } else if (position == 0) {
                    showAvatarPicker();
                } else if (position == 8) {
                    // Only opens the wheel. The chosen location is handled by the listener set in
                    // setupCityPicker.
                    cityPicker.showCityPicker();
                }
            }
        });
    }

    private void initView() {
        initActionBar();
        setupRecyclerView();
    }

    /**
     * The back icon's click goes to onClick, which finishes with the custom result code.
     */
    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back_icon).setOnClickListener(this);
        TextView title = actionBar.findViewById(R.id.action_bar_title);
        title.setText(R.string.self_information);
    }

    /**
     * The adapter is created here and kept in a field, so this must run before refreshItems calls
     * adapter.setItems.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.my_profile_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MyItemAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * captureUri is the image the crop activity reads, set either by launchCamera or by
     * copyPickedImage. cropOutputUri is where the crop activity writes, and uploadAvatar later
     * reads that file.
     */
    Uri captureUri;
    Uri cropOutputUri;
    private void cropImage() {
        File cropFile;
        if (Build.VERSION.SDK_INT >= 24) {
            grantUriPermission("com.android.camera", captureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(captureUri, "image/*");

            // Finds the activities that handle the crop action. Only the first match gets URI
            // grants and is later set as the explicit target.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
            int tCount = 0;
            if (resInfoList != null && resInfoList.size() > 0) {
                grantUriPermission(resInfoList.get(0).activityInfo.packageName, captureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tCount = resInfoList.size();
            }

            // If no crop handler exists, the user sees a toast and the avatar flow ends without an
            // upload.
            if (tCount == 0) {
                Toast.makeText(this, "Error, wasn't taken image!", Toast.LENGTH_SHORT).show();
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);

                // Each crop overwrites the same crop.jpg file, so only the latest result is ever
                // uploaded.
                cropFile = getCropFile(cropFileName);
                cropOutputUri = FileProvider.getUriForFile(MyApplication.getAppContext(), FILE_PROVIDER_VALUE, cropFile);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                // The first intent serves only as a template. The copy adds a 1:1 aspect ratio and
                // a 100x100 output size and is aimed explicitly at the resolved activity.
                Intent secondIntent = new Intent(intent);
                ResolveInfo res = resInfoList.get(0);
                secondIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                secondIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                secondIntent.putExtra("crop", "true");
                secondIntent.putExtra("aspectX", 1);
                secondIntent.putExtra("aspectY", 1);
                secondIntent.putExtra("outputX", 100);
                secondIntent.putExtra("outputY", 100);

                // The crop activity needs write access to the output URI in order to save crop.jpg
                // through the provider.
                grantUriPermission(res.activityInfo.packageName, cropOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                secondIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(secondIntent, CROP_IMG_SYSTEM_REQUEST_CODE);
            }
        } else {
            // Below API 24 the crop output is a plain file URI in the same crop directory.
            cropFile = getCropFile(cropFileName);
            cropOutputUri = Uri.fromFile(cropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(captureUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            startActivityForResult(intent, CROP_IMG_SYSTEM_REQUEST_CODE);
        }
    }

    /**
     * These codes, from 1001 to 1003, are kept apart from the row request codes 1, 4, 5, 6 and 7,
     * because all of them are routed through the same onActivityResult switch.
     */
    public static final int SELECT_IMG_SYSTEM_REQUEST_CODE = 1001;
    public static final int TAKE_PHOTO_SYSTEM_REQUEST_CODE = 1002;
    public static final int CROP_IMG_SYSTEM_REQUEST_CODE = 1003;

    /**
     * The photo file holds the camera output or a copy of the gallery pick. The crop file holds
     * the cropped avatar. Both names are reused, so each new attempt overwrites the files from the
     * last one.
     */
    public String photoFileName = "1.jpg";
    public String cropFileName = "crop.jpg";

    /**
     * This must match the FileProvider authority the app registers, or getUriForFile will reject
     * it.
     */
    public final static String FILE_PROVIDER_VALUE = "com.branenex.client.fileProvider";
    public final String cropDirName = "crop";

    /**
     * Returns a File inside the "crop" folder of the app's external files directory and creates
     * that folder if needed. It does not create the file itself, and if the folder cannot be made
     * the failure is only logged.
     */
    public File getCropFile(String fn) {
        File rst = new File(getExternalFilesDir(""), cropDirName);

        if (!rst.exists()) {
            boolean ret = rst.mkdirs();
            if (!ret) {
                Log.d("crop", "failed to create directory");
            }
        }

        rst = new File(rst.getPath() + File.separator + fn);
        return rst;
    }

    /**
     * ImageDecoder exists only from API 28, so newer devices use it and older ones fall back to
     * MediaStore.getBitmap. An IOException is printed and null is returned.
     */
    public Bitmap decodeBitmap(Uri srcUri) {
        Bitmap bm = null;
        try {
            if (Build.VERSION.SDK_INT > 27) {
                ContentResolver resolver = getContentResolver();
                bm = ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, srcUri));
            } else {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), srcUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Re-encodes the picked image as a JPEG at quality 100 into the app's own photo file, so the
     * crop step works on a file this app can grant through its provider rather than on the
     * gallery's URI. Any exception is printed. captureUri may already be set by then, and
     * cropImage still runs afterwards.
     */
    private void copyPickedImage(Uri srcUri) {
        try {
            Bitmap pic = decodeBitmap(srcUri);
            File dstFile = getCropFile(photoFileName);

            if (Build.VERSION.SDK_INT >= 24) {
                captureUri = FileProvider.getUriForFile(MyApplication.getAppContext(), FILE_PROVIDER_VALUE, dstFile);
            } else {
                captureUri = Uri.fromFile(dstFile);
            }

            OutputStream outputStream = new FileOutputStream(dstFile);
            pic.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current goal and the actual value, which is 0 when there are no statistics. The
     * reply comes back under request code 7 and also logs an analytics event with the goal.
     */
    private void openGoalSetting() {
        Intent intent = new Intent(this, GoalSettingActivity.class);
        intent.putExtra("goal", userProfile.getGoal());
        intent.putExtra("actual", userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getActual());
        startActivityForResult(intent, 7);
        SensorsTracker.getInstance().trackTargetSetClick(userProfile.getGoal(), "");
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image to the photo file at captureUri instead
     * of returning a thumbnail. The TAKE_PHOTO result then crops that file. If no camera app
     * resolves, nothing happens.
     */
    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = getCropFile(photoFileName);

        if (Build.VERSION.SDK_INT >= 24) {
            captureUri = FileProvider.getUriForFile(MyApplication.getAppContext(), FILE_PROVIDER_VALUE, photoFile);
        } else {
            captureUri = Uri.fromFile(photoFile);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, TAKE_PHOTO_SYSTEM_REQUEST_CODE);
        }
    }

    /**
     * Only delegates. The try/catch lives in its callers.
     */
    private void launchCameraSafely() {
        launchCamera();
    }

    /**
     * Opens a picker over external images. If starting it throws, for example because no app
     * handles ACTION_PICK, the user sees a toast instead of a crash.
     */
    private void pickImageFromGallery() {
        try {
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    SELECT_IMG_SYSTEM_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(MyApplication.getAppContext(), "无相册或者无文件管理器，请安装后重试", Toast.LENGTH_SHORT).show();
        }
    }

    // requestCode 256 picks an image from the gallery, 1 takes a photo with the camera
    private void requestMediaPermission(int requestCode) {
        // Code 1 is checked against the camera permission set and any other code against the media
        // permission set. If any permission in the chosen set is missing, an explanation dialog is
        // shown before requesting it.
        if (PermissionUtils.getDeniedPermissions(this, requestCode == 1 ? PermissionUtils.needCameraPermissions : PermissionUtils.needMediaStorePermissions).size() > 0) {
            PermissionUtils.showPermissionDialog(this, requestCode == 1
                    ? "SPAX 需要您请打开相机权限和媒体权限，来使用拍照修改头像及裁剪图片头像"
                    : "SPAX 为了获取头像，需要访问您的相册", new PermissionUtils.PermissionCallback() {
                @Override
                public void onConfirm() {
                    // Below API 28 the gallery path requests the media permissions. From API 28 it
                    // opens the picker straight away.
                    if (requestCode == 256) {
                        if (Build.VERSION.SDK_INT < 28) {
                            PermissionUtils.requestPermissions(ProfileActivity.this, PermissionUtils.needMediaStorePermissions, requestCode);
                        } else {
                            pickImageFromGallery();
                        }
                    } else {
                        // The camera path requests cameraStoragePermissions, which is a different
                        // set from the needCameraPermissions used for the check above.
                        PermissionUtils.requestPermissions(ProfileActivity.this, PermissionUtils.cameraStoragePermissions, requestCode);
                    }
                }
            });
        } else {
            // Every permission in the set is already granted, so the request goes straight to the
            // matching source.
            dispatchImageSource(requestCode);
        }
    }

    /**
     * Codes other than 256 and 1 are ignored. The camera branch catches any Throwable, so a
     * failure there shows a toast instead of crashing.
     */
    private void dispatchImageSource(int requestCode) {
        switch (requestCode) {
            case 256:
                pickImageFromGallery();
                break;
            case 1:
                try {
                    launchCameraSafely();
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Checks the real permission state again through PermissionUtils instead of reading
     * grantResults, and proceeds only when every permission in the set is granted. Any other code
     * reaches the else branch without a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 256 &&
                PermissionUtils.getDeniedPermissions(this, PermissionUtils.needMediaStorePermissions).size() == 0) {
            dispatchImageSource(requestCode);
        } else if (requestCode == 1 &&
                PermissionUtils.getDeniedPermissions(ProfileActivity.this, PermissionUtils.cameraStoragePermissions).size() == 0) {
            dispatchImageSource(requestCode);
        } else {
            if (requestCode == 256) {
                Toast.makeText(MyApplication.getAppContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();
            }
            if (requestCode == 1) {
                Toast.makeText(MyApplication.getAppContext(), "若从相机获取头像，请到设置权限管理中相机权限和媒体权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The yes button chooses the gallery (256), the neutral button chooses the camera (1), and
     * cancel does nothing.
     */
    private void showAvatarPicker() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this, new ThreeButtonDialog.ThreeButtonListener() {
            @Override
            public void onYesClick() {
                requestMediaPermission(256);
            }

            @Override
            public void onNeutralClick() {
                requestMediaPermission(1);
            }

            @Override
            public void onCancelClick()
            {
            }
        });
        dialog.setButtonTexts("从相册中选取", "", "");
        dialog.showDialog();
    }

    /**
     * The yes button sets gender 1 and the neutral button sets gender 2. Each logs a change_gender
     * event, patches row 2 in place and sends the update. Both read userProfile without a null
     * check.
     */
    private void showGenderDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this, new ThreeButtonDialog.ThreeButtonListener() {
            @Override
            public void onYesClick() {
                HashMap<String, Object> propertyMap = new HashMap<>();
                propertyMap.put("pre_gender", userProfile.getGender() == 1 ? "" : "");
                propertyMap.put("cur_gender", "");
                SensorsTracker.getInstance().trackMap("change_gender", propertyMap);
                userProfile.setGender(1);
                items.get(2).subtitle = "";
                updateProfile(userProfile);
            }

            @Override
            public void onNeutralClick() {
                HashMap<String, Object> propertyMap = new HashMap<>();
                propertyMap.put("pre_gender", userProfile.getGender() == 1 ? "" : "");
                propertyMap.put("cur_gender", "");
                SensorsTracker.getInstance().trackMap("change_gender", propertyMap);
                userProfile.setGender(2);
                items.get(2).subtitle = "";
                updateProfile(userProfile);
            }

            @Override
            public void onCancelClick()
            {
            }
        });
        dialog.setButtonTexts("", "", "");
        dialog.showDialog();
    }

    /**
     * The caller gets result code 11006 when this screen closes through finishWithResult.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        if (!(context instanceof  Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The ApiManager cache is updated before the request is sent. On failure only a toast appears,
     * so the cache and the patched rows keep the new value. On success the list is redrawn from
     * the already-patched items.
     */
    public void updateProfile(UserProfile up) {
        ApiManager.getInstance().setUserProfile(up);
        ApiManager.getInstance().updateProfile(up, new ResponseCallback<User>() {
            @Override
            public void onSucceed(int code, String message, User body) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errMsg, Object body) {
                AppUtil.showToast(ProfileActivity.this, "");
            }
        });
    }

    /**
     * Both the back press and the action-bar back icon end here, so the caller always receives
     * result code 11006.
     */
    public void finishWithResult() {
        this.setResult(11006);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        finishWithResult();
    }

    /**
     * The key is the full avatar URL built in uploadAvatar. Row 0 and the profile are updated only
     * when the profile exists, but updateProfile is called either way.
     */
    public void onAvatarUploaded(String key) {
        if (userProfile != null) {
            userProfile.setAvatar(key);
            items.get(0).subtitle = key;
        }
        SensorsTracker.getInstance().trackMap("change_avatar", null);
        updateProfile(userProfile);
    }

    /**
     * Uploads the cropped file using a token fetched for the file's path. A null key is passed to
     * the upload, and the stored URL is built from the response's hash. For example, domain D and
     * hash H give "D/H". If the hash is missing, the JSONException is printed and the avatar is
     * left unchanged.
     */
    public void uploadAvatar() {
        UploadManager uploadMgr = new UploadManager();
        File file = getCropFile(cropFileName);
        if (file == null) {
           return;
        }

        ApiManager.getInstance().getUploadToken(file.getPath(), new ResponseCallback<QIniuTokenData>() {
            @Override
            public void onSucceed(int code, String message, QIniuTokenData data) {
                if (data == null) {
                    return;
                }
                uploadMgr.put(file, null, data.getUptoken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()){
                            try {
                                String detail = data.getDomain() + "/" + res.getString("hash");
                                onAvatarUploaded(detail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The upload-failure toast is posted through ThreadHelper to the main
                            // thread.
                            ThreadHelper.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.showToast(ProfileActivity.this, "头像上传失败");
                                }
                            });
                        }
                    }
                }, AppHelper.buildUserParams());
            }

            @Override
            public void onFailed(int code, String message, Object body) {
                AppUtil.showToast(ProfileActivity.this, "头像上传失败");
            }
        });
    }

    /**
     * Handles every sub-screen and system result in one switch. The whole body sits in a
     * try/catch, so a missing bundle or extra only prints a stack trace. propertyMap is created
     * fresh for each call and holds the analytics properties of the one branch that runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            HashMap<String, Object> propertyMap = new HashMap<>();
            switch (requestCode) {
                // A gallery pick is first copied into the app's photo file, which also sets
                // captureUri, and then cropped.
                case SELECT_IMG_SYSTEM_REQUEST_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        copyPickedImage(data.getData());
                        cropImage();
                    }
                    break;
                // The camera has already written to captureUri, so cropping can start right away.
                case TAKE_PHOTO_SYSTEM_REQUEST_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        cropImage();
                    }
                    break;
                // This branch checks only that data is non-null, not the result code, before
                // uploading crop.jpg.
                case CROP_IMG_SYSTEM_REQUEST_CODE:
                    if (data != null) {
                        // upload file
                        // update field in profile object
                        uploadAvatar();
                    }

                    break;
                // Writes the new nickname to row 1's subtitle and to row 0's title, because the
                // avatar row also shows the nickname.
                case 1:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String name = bundle.getString("nickname");
                        if (userProfile != null) {
                            propertyMap.put("pre_nick_name", userProfile.getNickName());
                            propertyMap.put("cur_nick_name", name);
                            SensorsTracker.getInstance().trackMap("change_nick_name", propertyMap);
                            userProfile.setNickName(name);
                            items.get(1).subtitle = name;
                            items.get(0).title = name;
                        }
                        updateProfile(userProfile);
                    }
                    break;
                case 4:
                    if (data != null) {
                        Intent intent = data;
                        // If an extra is missing, the values default to 1999, 1 and 1. For
                        // example, 2001, 3 and 7 format as "2001-03-07". The stored value and the
                        // displayed value use the same pattern.
                        int mCurrentYear = intent.getIntExtra("mYear", 1999);
                        int mCurrentMonth = intent.getIntExtra("mMonth", 1);
                        int mCurrentDay = intent.getIntExtra("mDay", 1);
                        String dateString = String.format("%d-%02d-%02d", mCurrentYear, mCurrentMonth, mCurrentDay);
                        String showString = String.format("%d-%02d-%02d", mCurrentYear, mCurrentMonth, mCurrentDay);
                        if (userProfile != null) {
                            propertyMap.put("pre_birthday", "" + userProfile.getBirthday());
                            propertyMap.put("cur_birthday", showString);
                            SensorsTracker.getInstance().trackMap("change_birthday", propertyMap);
                            userProfile.setBirthday(dateString);
                            items.get(4).subtitle = showString;
                        }
                        updateProfile(userProfile);
                    }
                    break;
                case 5:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // bundle.getInt returns 0 if "height" is missing. The weight branch below
                        // works the same way with "weight".
                        int result = bundle.getInt("height");
                        if (userProfile != null) {
                            propertyMap.put("pre_height", "" + userProfile.getHeight());
                            propertyMap.put("cur_height", "" + result);
                            SensorsTracker.getInstance().trackMap("change_height", propertyMap);
                            userProfile.setHeight(result);
                            items.get(5).subtitle = result + "";
                        }
                        updateProfile(userProfile);
                    }
                    break;
                case 6:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int result = bundle.getInt("weight");
                        if (userProfile != null) {
                            propertyMap.put("pre_weight", "" + userProfile.getWeight());
                            propertyMap.put("cur_weight", "" + result);
                            SensorsTracker.getInstance().trackMap("change_weight", propertyMap);
                            userProfile.setWeight(result);
                            items.get(6).subtitle = result + "";
                        }
                        updateProfile(userProfile);
                    }
                    break;
                // Unlike the other branches, the goal branch sends updateProfile only when the
                // profile is non-null.
                case 7:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int result = bundle.getInt("goal");
                        if (userProfile != null) {
                            userProfile.setGoal(result);
                            items.get(7).subtitle = String.valueOf(result);
                            updateProfile(userProfile);
                        }
                    }
                    break;
                // Codes 101 and 102 restart the camera or the gallery once the returning screen
                // reports RESULT_OK. On any other result, 102 shows a toast from a string resource
                // id.
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        launchCameraSafely();
                    }
                    break;
                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        pickImageFromGallery();
                    } else {
                        AppUtil.showToastRes(this, 2131821010);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isReloadSplash() {
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, ProfileActivity.this);
        switch (v.getId()) {
            case R.id.action_bar_back_icon:
                finishWithResult();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets up a three-level province, city and district wheel with five visible items, wheels that
     * wrap around, and a custom item layout. The selection listener writes the chosen names into
     * the profile.
     */
    public void setupCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .visibleItemsCount(5)
                .province("")
                .city("")
                .district("")
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setLineHeigh(1)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_cty)
                .setCustomItemTextViewId(R.id.item_citypicker_name_tv)
                .setShowGAT(true)
                .title("")
                .titleTextSize(17)
                .titleTextColor("")
                .titleBackgroundColor("")
                .confirTextColor("")
                .confirmText("")
                .confirmTextSize(16)
                .cancelTextColor("")
                .cancelText("")
                .cancelTextSize(14)
                .setLineColor("#fafafa")
                .build();

        cityPicker.setConfig(cityConfig);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (province == null || province.getName() == null ||
                        city == null || city.getName() == null ||
                        district == null) {
                    return;
                }

                String cityname = province.getName() + "" + city.getName();
                if (userProfile != null) {
                    userProfile.setProvince(province.getName());
                    userProfile.setCity(city.getName());
                    userProfile.setDistrict(district.getName());
                    // Row 8 shows province plus city, matching how refreshItems builds that row.
                    items.get(8).subtitle = cityname;
                }
                updateProfile(userProfile);
            }
        });
    }

    /**
     * Prefers the profile cached in ApiManager. The network fetch starts only when there is no
     * cached profile, and its result arrives asynchronously after the first row build.
     */
    private void loadUserProfile() {

        userProfile = ApiManager.getInstance().getUserProfile();
        if (userProfile == null) {
            fetchUserProfile();
        }
    }
}
