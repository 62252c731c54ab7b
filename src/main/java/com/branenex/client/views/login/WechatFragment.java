/*
 * Runs the first login screen: a muted guide video loops behind two buttons, one that hands off to
 * the host activity's one-key phone login and one that starts a new-user flow. The start button
 * creates a user through ApiManager when nobody is logged in, saves the returned user on the host
 * LoginActivity and then opens the questionnaire guide; with an existing session it opens the
 * questionnaire directly. The phone button first tears down any existing session, so one-key login
 * starts logged out. Every click passes a fast-click guard and is wrapped by analytics and
 * performance enter and exit hooks.
 */
package com.branenex.client.views.login;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.loginv8.question.QuestionActivity;
import com.branenex.client.loginv8.question.QuestionStartParams;
import com.branenex.client.loginv8.question.dialog.LoadDialog;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.util.AppUtil;
import app.util.ColorUtils;
import util.Logger2;
import app.util.SensorsTracker;

import login.BackPressListener;

@QAPMInstrumented
public class WechatFragment extends BaseLoginFragment implements View.OnClickListener, BackPressListener {
    private VideoView videoView;
    private Handler handler = new Handler();

    /**
     * Casts the host activity, so the fragment expects a LoginActivity host; once detached,
     * getActivity() is null and so is the result, which the request callback checks before using
     * it.
     */
    private LoginActivity getLoginActivity(){
        return (LoginActivity) getActivity();
    }

    /**
     * Both buttons route to this fragment's onClick. Because this runs from onViewCreated, the
     * page-open event is tracked once per view creation, not once per fragment.
     */
    private void initViews(View root) {
        root.findViewById(R.id.login_wechat_start).setOnClickListener(this);
        root.findViewById(R.id.login_oneway_phone).setOnClickListener(this);

        View transferLayout = root.findViewById(R.id.app_download_dialog_loading_layout);
        TextView agreePact = root.findViewById(R.id.login_agree_pact);
        String colorStr = ColorUtils.getString(R.color.app_font);
        CharSequence protocolText = ColorUtils.toStyledText(colorStr);
        agreePact.setText(protocolText);

        videoView = root.findViewById(R.id.login_video_view);
        transferLayout.setVisibility(View.GONE);
        playVideo();

        SensorsTracker.getInstance().trackLoginPageOpen();
    }

    public static WechatFragment newInstance() {
        Bundle args = new Bundle();
        WechatFragment fragment = new WechatFragment();
        return fragment;
    }

    /**
     * Builds an android.resource URI from the package name and raw resource id. The prepared
     * listener sets both channels to volume 0, so the video is silent, and the completion listener
     * starts it again, so it loops. An exception thrown during this setup is only logged, leaving
     * the screen usable without video.
     */
    private void playVideo() {
        try {
            // 加载指定的视频文件
            Uri uri = Uri.parse("android.resource://" + getLoginActivity().getPackageName() + "/" + R.raw.guide_video_2);
            videoView.setVideoURI(uri);
            videoView.start();
            //播放完成回调
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer MediaPlayer) {
                    //循环播放
                    videoView.start();
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(0f, 0f);
                }
            });
        } catch (Exception e) {
            Logger2.log("WechatFragment", Log.getStackTraceString(e));
        }
    }

    /**
     * Opens the questionnaire guide at its first question (index 0), tagged with source
     * new_register and the host activity's class name as parent. requireActivity() throws when
     * detached, so this may only be reached while attached.
     */
    private void openNewUserQuestion() {
        QuestionActivity.startGuide(requireActivity(),
                new QuestionStartParams.Builder()
                        .withSource("new_register")
                        .withIndex(0)
                        .withParentClass(requireActivity().getClass().getName())
                        .build());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // A rapid repeat click is dropped, but the exit hooks still run before returning so the
        // enter hook above stays paired.
        if(AppUtil.isFastClickView(view)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            QAPMActionInstrumentation.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.login_oneway_phone:
                // 已登录时先清除当前登录状态
                if(ApiManager.getInstance().isLoggedIn()) {
                    // Push registration is dropped before logout, then the token and profile are
                    // reset; the analytics super properties are registered again after the reset.
                    ApiManager.getInstance().unregisterPush();
                    ApiManager.getInstance().logout();
                    ApiManager.getInstance().setToken2("");
                    ApiManager.getInstance().setUserProfile(null);
                    SensorsTracker.getInstance().registerSuperProperties2();
                }
                SensorsTracker.getInstance().trackLoginClick();
                // One-key login starts only when the host activity supports it; otherwise the
                // click just records the tracking event. The completion callback ignores the
                // returned user and only finishes the one-key flow.
                if (requireActivity() instanceof BaseOneKeyLoginActivity) {
                    BaseOneKeyLoginActivity loginActivity = (BaseOneKeyLoginActivity) requireActivity();
                    loginActivity.startOneKeyLogin("新用户注册登录页面", user -> loginActivity.finishOneKeyLogin());
                }
                break;
            case R.id.login_wechat_start:
                // Without a session a user is created first; the loading dialog stays up until one
                // of the two callbacks dismisses it.
                if(!ApiManager.getInstance().isLoggedIn()) {
                    LoadDialog.showLoading(getParentFragmentManager());
                    ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
                        @Override
                        public void onSucceed(int statusCode, String desc, RespLoginUser RespLoginUser) {
                            // The loading dialog is dismissed on both success and failure, so it
                            // never stays on screen after the request ends; a detached fragment
                            // has no manager left to dismiss it from.
                            LoadDialog.dismissLoading(getActivity() != null ? getParentFragmentManager() : null);
                            LoginActivity loginActivity = getLoginActivity();
                            // The user is only saved, and the questionnaire only opened, when the
                            // fragment is still attached.
                            if (loginActivity != null) {
                                loginActivity.saveLoginUser(RespLoginUser);
                                SensorsTracker.getInstance().trackRegisterSuccess("新用户注册登录页面");
                                openNewUserQuestion();
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg, Object data) {
                            LoadDialog.dismissLoading(getActivity() != null ? getParentFragmentManager() : null);
                            // The application context still works after the fragment detaches; the
                            // toast shows only the numeric error code, not errMsg.
                            Toast.makeText(MyApplication.getAppContext(), "error code" + errCode, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    openNewUserQuestion();
                }
                // Tracked as soon as the click is handled in either branch, before the create-user
                // request has finished.
                SensorsTracker.getInstance().trackLoginStartClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_wechat, container, false);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Called on every resume, so the video is set again and restarts from the beginning
        // whenever the fragment comes back.
        playVideo();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public boolean onBackPressed() {
        LoginActivity loginActivity = getLoginActivity();
        loginActivity.finish();
        return true;
    }
}
