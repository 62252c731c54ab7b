/*
 * Collects the sign-up profile (nickname, gender and avatar) and edits in place the User obtained
 * from LoginActivity. Avatar selection runs as a chain of activity results. The gallery (1001) or
 * the camera (1002) feeds cropImage, and the crop result (1003) uploads the cropped temp file with
 * a token from ApiClient. saveAvatar then stores the resulting URL. Gender taps and nickname edits
 * call refreshSubmitState, which enables the next button only when both are set. Submitting
 * validates the nickname, then updates the profile at once when the nickname matches the stored
 * one, or first asks the server whether it is free; both paths hand the user back to
 * LoginActivity.
 */
package com.branenex.client.views.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import common.ActivityProvider;
import common.DensityUtils;
import common.EmptyChecks;
import common.EventBusHelper;
import common.ImageLoadUtils;
import util.LogUtils;

import response.UploadResult;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.QIniuTokenData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.util.Analytics;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import uploader.UploadManager;
import uploader.UploadResultListener;

import java.io.File;
import java.util.regex.Pattern;

import handler.BackPressHandler;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import api.ApiClient;

import dialog.ActionSheetDialog;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener , BackPressHandler {
    /**
     * Holds the camera output file; onActivityResult rebuilds it at the same path if it is null
     * when the camera returns.
     */
    private File headFile;
    private ImageView avatarArrow,femaleIcon;
    private ImageLoaderView avatarView;
    private View femaleLine;
    private TextView femaleLabel;
    private View femaleOption;
    private EditText nickNameInput;
    private EditText contactInput;
    private Pattern nickNamePattern;
    private ImageView maleIcon;
    private TextView maleLabel;
    private View maleLine,maleOption;
    /**
     * Starts as a fixed default image address, set in the constructor, and is replaced by the
     * upload result or by the stored profile avatar.
     */
    private String avatarUrl;
    private User user;
    private View submitButton;
    /**
     * Holds the crop output path, filled lazily by getTempImagePath and read by uploadAvatar.
     */
    private String tempImagePath;

    public UserProfileFragment() {
        this.avatarUrl = "http://static.app.example/images/default.png";
        this.nickNamePattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
    }

    /**
     * Opens the camera only when CAMERA is already granted. If the system says a rationale should
     * be shown, it only shows a toast; otherwise it requests the permission with code 101.
     */
    private void checkCameraPermission() {

        if(getActivity()==null) return;
        int hasCameraPermission= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {//判断摄像头权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                ImageLoadUtils.showToastRes(getContext(), R.string.common_prompt_camera_failed);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        101);
            }
        } else {
            openCamera();
        }
    }

    /**
     * Binds the views and click handlers, then fills gender, nickname and avatar from user; the
     * avatar loads first from avatarUrl and is then replaced by the user's own avatar.
     */
    private void initViews(View view) {
        avatarView = (ImageLoaderView) view.findViewById(R.id.image_head);
        nickNameInput = (EditText) view.findViewById(R.id.et_user_name);
        contactInput = view.findViewById(R.id.et_account);
        nickNameInput.requestFocus();
        maleOption = view.findViewById(R.id.male_option);
        femaleOption = view.findViewById(R.id.female_option);
        maleIcon = (ImageView) view.findViewById(R.id.male_icon);
        femaleIcon = (ImageView) view.findViewById(R.id.female_icon);
        maleLabel = (TextView) view.findViewById(R.id.male_label);
        femaleLabel = (TextView) view.findViewById(R.id.female_label);
        maleLine = view.findViewById(R.id.male_line);
        femaleLine = view.findViewById(R.id.female_line);
        submitButton = view.findViewById(R.id.btn_next);
        avatarArrow = view.findViewById(R.id.iv_avatar_arrow);

        maleOption.setOnClickListener(this);
        femaleOption.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        ImageLoadUtils.loadImage(getContext(), avatarView, avatarUrl, R.drawable.common_person_normal);

        if (user != null) {
            // Gender 1 selects male; any other value, including 0, takes the female branch of
            // setGenderView, which also stores gender 2.
            setGenderView(user.getGender() == 1);
            // Nicknames longer than 16 characters are cut to their first 16, the same limit
            // submitProfile enforces, and the cursor is placed at the end.
            if (user.getNickName().length() > 16) {
                nickNameInput.setText(user.getNickName().substring(0, 16));
                nickNameInput.setSelection(16);
            } else {
                nickNameInput.setText(user.getNickName());
                nickNameInput.setSelection(user.getNickName().length());
            }
            ImageLoadUtils.loadImage(getContext(), avatarView, user.getAvatar(), R.drawable.common_person_normal);
        }
        refreshSubmitState();
    }

    //打开相机
    private void openCamera() {
        // A fixed path under external storage, so onActivityResult can rebuild the same file if
        // headFile is lost.
        headFile = new File(Environment.getExternalStorageDirectory().getPath() + "/spax/", "headview.png");
        if(!headFile.getParentFile().exists()){
            headFile.getParentFile().mkdirs();
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT>=24){
            openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri uri= FileProvider.getUriForFile(MyApplication.getAppContext(),"com.branenex.client.fileProvider",headFile);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//设置Uri
        } else{
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headFile));
        }
        startActivityForResult(openCameraIntent, 1002);//启动相机
    }

    /**
     * The picked image comes back under request code 1001 and goes on to cropImage.
     */
    private void openGallery() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 1001);
    }


    /**
     * Returns before initViews when there is no user, leaving the views unbound and without
     * listeners.
     */
    private void initView2(View view) {
        if(getActivity() instanceof LoginActivity) {
            user = ((LoginActivity) getActivity()).getUser();
        }

        if(user==null) {
            LogUtils.error("UserProfileFragment","initView() user is null.");
            return;
        }
        initViews(view);
        // Each edit re-evaluates the submit button, so clearing the nickname disables it
        // immediately.
        nickNameInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        ImmersionBar.with(this).titleBar(R.id.layout_title_profile).statusBarDarkFont(true, 0.1F).init();
        Analytics.getInstance().trackEvent("浏览完善头像和昵称页面");

    }

    /**
     * Does nothing when the trimmed nickname is empty or gender is 0, the same condition
     * refreshSubmitState uses to disable the button. The checks then run in order: character set,
     * 16-character limit, avatar, network; the first one that fails shows a toast and stops.
     */
    private void submitProfile() {
        String nickName = ImageLoadUtils.trimText(nickNameInput.getText().toString());
        if (nickName.length() != 0 && user.getGender() != 0) {
            if (!nickNamePattern.matcher(nickName).matches()) {
                ImageLoadUtils.showToast(getActivity().getApplicationContext(), "昵称仅支持中英文、数字、下划线");
                return;
            }
            if(nickName.length()>16) {
                ImageLoadUtils.showToastRes(getActivity().getApplicationContext(), R.string.profile_user_max_length);
                return;
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                ImageLoadUtils.showToast(getActivity().getApplicationContext(), "请选择头像");
                return;
            }

            if (!EventBusHelper.isNetworkAvailable(getActivity())) {
                ImageLoadUtils.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.common_prompt_net_error));
                return;
            }
            // The contact text is passed untrimmed as the account argument of the profile update.
            final String contact = contactInput.getText().toString();

            User currentUser = ApiClient.getInstance().getUserProfile();
            user.setNickName(nickName);
            // An unchanged nickname skips the availability check: the stored avatar is reused when
            // present and the update is sent right away. A new nickname goes through
            // checkNickNameAndSave instead.
            if (currentUser != null && currentUser.getNickName().equals(nickName)) {
                if (!EmptyChecks.isEmpty(currentUser.getAvatar())) {
                    avatarUrl = currentUser.getAvatar();
                }
                if(getActivity()!=null && getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).setAvatarUrl(avatarUrl);
                }
                user.setAvatar(avatarUrl);
                // When the fragment is detached, LoginActivity is looked up through
                // ActivityProvider instead.
                if(getLoginActivity()!=null) {
                    getLoginActivity().setUser(user);
                }else {
                    LoginActivity loginActivity = ActivityProvider.findActivity(LoginActivity.class);
                    if(loginActivity!=null) {
                        loginActivity.setUser(user);
                    }
                }
                updateUserProfile(user,contact);
                hideKeyboard();
            } else {
                checkNickNameAndSave(nickName,contact);
            }

        }
    }

    /**
     * The gallery choice opens the gallery directly, while the camera choice goes through the
     * permission check first; cancel does nothing.
     */
    private void showAvatarPicker() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity(), new ActionSheetDialog.Listener() {
            @Override
            public void onYesClick() {
                openGallery();
            }

            @Override
            public void onCameraClick() {
                checkCameraPermission();
            }

            @Override
            public void onCancel() {
            }
        });
        actionSheetDialog.setButtons("从相册中选取", "拍照", "取消");
        actionSheetDialog.show();
    }

    /**
     * Only the female branch writes a gender (2); the male branch only restyles, so callers store
     * gender 1 themselves, as onClick does.
     */
    private void setGenderView(boolean isMale) {
        int grayColor = Color.parseColor("#333333");
        int redColor = Color.parseColor("#FF3F5C");
        maleIcon.setSelected(isMale);
        femaleIcon.setSelected(!isMale);
        if (isMale) {
            maleLabel.setTextColor(redColor);
            femaleLabel.setTextColor(grayColor);
            maleLine.setBackgroundColor(Color.parseColor("#FB3E5A"));
            femaleLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
        } else {
            maleLabel.setTextColor(grayColor);
            femaleLabel.setTextColor(redColor);
            femaleLine.setBackgroundColor(Color.parseColor("#FB3E5A"));
            maleLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
            user.setGender(2);
        }
    }

    /**
     * The button is enabled only when gender is nonzero and the trimmed nickname is non-empty; for
     * example, gender 0 with "Tom" stays disabled.
     */
    private void refreshSubmitState() {
        String nickName = ImageLoadUtils.trimText(nickNameInput.getText().toString());
        View view = submitButton;
        boolean canSubmit = true;
        if (!(user.getGender() != 0 && nickName.length() != 0)) {
            canSubmit = false;
        }
        view.setEnabled(canSubmit);

        //根据头像是否设置控制右箭头显示
        if(TextUtils.isEmpty(user.getAvatar())){
          avatarArrow.setVisibility(View.GONE);
        }else {
            avatarArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success, the already edited user is handed to LoginActivity and sent with
     * updateUserProfile. Failure code 1015 shows the nickname-taken toast; any other failure is
     * only logged.
     */
    public void checkNickNameAndSave(final String nickName, final String account) {
        ApiClient.getInstance().checkNickName(nickName, new ApiCallback<String>() {
            @Override
            public void onSucceed(int i, String s, String t) {
                if(getLoginActivity()!=null) {
                    getLoginActivity().setUser(user);
                }else {
                    LoginActivity loginActivity = ActivityProvider.findActivity(LoginActivity.class);
                    if(loginActivity!=null) {
                        loginActivity.setUser(user);
                    }
                }
                updateUserProfile(user,account);
            }

            @Override
            public void onFailed(int i, String s, Object t) {
                LogUtils.debug("UserProfileFragment","times---code="+i);
                if(i==1015){
                    ImageLoadUtils.showToast(getActivity().getApplicationContext(),"昵称已被占用");
                }
            }
        });
    }

    /**
     * Builds the crop output path once and caches it, so cropImage and uploadAvatar use the same
     * file.
     */
    public String getTempImagePath() {
        if (tempImagePath == null) {
            tempImagePath = Environment.getExternalStorageDirectory() + "/spax/outtemp.png";
        }
        return tempImagePath;
    }


    /**
     * 隐藏软盘（软键盘）
     */
    public boolean hideKeyboard() {
        // Returns false when no InputMethodManager is available; otherwise it returns the
        // manager's result for the nickname field's window.
        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            return keyboard.hideSoftInputFromWindow(nickNameInput.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * @param uri 裁剪URI
     */
    protected void cropImage(Uri uri) {
        // The crop action string replaces ACTION_EDIT, and the two URI grants let the crop app
        // read the source and write its output.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setAction("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // With return-data false, the bitmap stays out of the result Intent; the image is written
        // to EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);

        File tempFile = new File(getTempImagePath());
        if(!tempFile.getParentFile().exists()){
            tempFile.getParentFile().mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

        startActivityForResult(intent, 1003);
    }

    /**
     * Needs a non-empty avatarUrl and a stored profile, otherwise it returns without changes. It
     * writes the URL to both the profile and the local user, hands the profile to LoginActivity,
     * persists it, reloads the image and refreshes the arrow and button.
     */
    public void saveAvatar() {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }

        UserProfile profile = ApiClient.getInstance().getUserProfile();
        if (profile == null) {
            return;
        }
        profile.setAvatar(avatarUrl);
        user.setAvatar(avatarUrl);
        if(getLoginActivity()!=null) {
            getLoginActivity().setUser(profile);
        }else {
            LoginActivity loginActivity = ActivityProvider.findActivity(LoginActivity.class);
            if(loginActivity!=null) {
                loginActivity.setUser(profile);
            }
        }
        ApiClient.getInstance().saveUserProfile(profile);
        // Skips the reload when the views were never bound.
        if (avatarView != null) {
            ImageLoadUtils.loadImage(getContext(), avatarView, profile.getAvatar(), R.drawable.common_person_normal);
        }

        /* 头像设置成功显示右箭头 */
        if(!TextUtils.isEmpty(profile.getAvatar())){
            avatarArrow.setVisibility(View.VISIBLE);
        }
        refreshSubmitState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 1001 is the gallery, 1002 the camera, 1003 the crop, and 101 the code
        // checkCameraPermission uses.
        switch (requestCode) {
            case 1001://打开相册后返回

                if (resultCode == Activity.RESULT_OK) {
                    // 如果是直接从相册获取
                    cropImage(data.getData());
                }
                break;
            case 1002://调用照相机返回
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the same FileProvider Uri as openCamera on N and above. headFile is
                    // rebuilt if it was lost, for example after the process was recreated.
                    if(headFile==null) {
                        headFile = new File(Environment.getExternalStorageDirectory().getPath() + "/spax/", "headview.png");
                    }
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropImage(FileProvider.getUriForFile(getContext(),"com.branenex.client.fileProvider",headFile));
                    }else {
                        cropImage(Uri.fromFile(headFile));
                    }
                }
                break;
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    // Reopens the camera when a result under code 101 comes back OK.
                    openCamera();
                }
            }
            break;
            case 1003://裁剪图片返回
                // The upload starts whenever the crop returns a non-null Intent.
                if (data != null) {
                    // 上传头像到七牛服务器
                    this.uploadAvatar();
                }
                break;
        }

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat click is only tracked, not handled; on both paths the click is reported
        // once.
        if (ImageLoadUtils.isFastClick(view)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int targetId = view.getId();
        // setGenderView(true) only restyles, so gender 1 is stored here; on the female branch, the
        // 2 written here repeats what setGenderView already stored.
        if (targetId == R.id.male_option) {
            setGenderView(true);
            user.setGender(1);
            refreshSubmitState();
        } else if (targetId == R.id.female_option) {
            setGenderView(false);
            user.setGender(2);
            refreshSubmitState();
        } else if (targetId == R.id.btn_next) {
            // The event is tracked right after submitProfile returns, whether or not validation
            // passed and before any request finishes.
            submitProfile();
            Analytics.getInstance().trackEvent("浏览设置生日页面");
        } else if (targetId == R.id.image_head) {
            // Requests permissions with code 1 and opens the picker at once, without waiting for
            // the answer; the camera choice checks CAMERA again on its own.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            showAvatarPicker();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflate.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onDestroy() {


        super.onDestroy();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
    }


    @Override
    public boolean onBackPressed() {

        return true;
    }

    /**
     * Sends account and u to the server. On success it stores u, not the user the server returns,
     * in LoginActivity and hides the keyboard; failure code 1015 shows the nickname-taken toast.
     */
    public void updateUserProfile(final User u,String account) {
        ApiClient.getInstance().updateUserProfile(account,u, new ApiCallback<User>() {
            @Override
            public void onSucceed(int i, String s, User user) {
                if(getLoginActivity()!=null) {
                    getLoginActivity().setUser(u);
                }else {
                    LoginActivity loginActivity = ActivityProvider.findActivity(LoginActivity.class);
                    if(loginActivity!=null) {
                        loginActivity.setUser(u);
                    }
                }
                hideKeyboard();
            }

            @Override
            public void onFailed(int i, String s, Object user) {
                if(i==1015){
                    ImageLoadUtils.showToast(getActivity().getApplicationContext(),"昵称已被占用");
                }
            }
        });
    }

    private LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    /**
     * Uploads in two steps: it fetches a Qiniu token, then puts the crop file with it. On success
     * the public URL is the token's domain, a slash and the response's hash, so domain d with hash
     * h gives "d/h", and saveAvatar stores it. A failed token request or a failed upload shows the
     * failure toast.
     */
    public void uploadAvatar() {
        final UploadManager uploadManager = new UploadManager();
        ApiClient.getInstance().getUploadToken(tempImagePath, new ApiCallback<QIniuTokenData>() {
            @Override
            public void onSucceed(int i, String s, final QIniuTokenData qiniuTokenData) {
                // tempImagePath is normally already set by cropImage; the getter covers a null
                // field.
                if (tempImagePath == null) {
                    tempImagePath = getTempImagePath();
                }
                uploadManager.put(tempImagePath, null, qiniuTokenData.getUptoken(), new UploadResultListener() {
                    @Override
                    public void onComplete(String str, UploadResult uploadResult, JSONObject jsonObject) {
                        if (uploadResult.isSuccess()) {
                            try {
                                avatarUrl = qiniuTokenData.getDomain() + "/" + jsonObject.getString("hash");
                                //上传成功保存七牛的hash值
                                saveAvatar();
                            } catch (JSONException e) {
                                // A response without "hash" leaves avatarUrl and the profile
                                // unchanged and shows no toast.
                                e.printStackTrace();
                            }
                        } else {
                            ImageLoadUtils.showToast(getContext(), "头像上传失败");
                        }
                    }
                }, DensityUtils.uploadOptions());
            }

            @Override
            public void onFailed(int i, String s, Object user) {
                ImageLoadUtils.showToast(getContext(), "头像上传失败");
            }
        });
    }


}
