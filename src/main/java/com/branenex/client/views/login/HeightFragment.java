/*
 * Lets the user pick a height in centimetres on a ruler during login setup, reading and writing
 * the height on the User held by LoginActivity. initViews binds the views and calls loadHeight,
 * which also runs whenever the page becomes visible. loadHeight defaults heights under 80 to 160,
 * installs the ruler listener and positions the ruler. Because the ruler runs opposite to height,
 * positions are mirrored within 80..230. The next button checks the height and the network, copies
 * the height to the activity's User, finishes setup in the activity, and sends the height with
 * goal 2 to the profile API.
 */
package com.branenex.client.views.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.EventBusHelper;
import utils.ImageLoadUtils;
import util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.util.Analytics;
import com.branenex.client.widget.RulerView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import api.ApiCallback;
import api.ApiClient;

public class HeightFragment extends BaseFragment implements View.OnClickListener {
    private TextView heightText;
    private RulerView heightRuler;
    private ImageLoaderView bgAvatarView,avatarView;
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(2131493166, container, false);
        return viewGroup;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on each visibility, and is skipped while no activity is attached.
        if (isVisibleToUser && null != getLoginActivity()){
            loadHeight();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void loadHeight(){
        LoginActivity activity = (LoginActivity) getActivity();
        user = activity.getUser();

        // 添加 空指针 空值保护
        if (null == user){
            return;
        }

        ImageLoadUtils.loadImage(getContext(), avatarView, user.getAvatar(), 2131624096);
        ImageLoadUtils.loadImage(getContext(), bgAvatarView, user.getAvatar(), 2131624096);

        // Heights below the ruler's minimum of 80, including 0, fall back to 160.
        if (user.getHeight() < 80){
            user.setHeight(160);
        }

        // 标尺刻度与身高方向相反，在 80~230 范围内镜像换算
        heightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener(){
            @Override
            public void onValueChange(float position) {
                if (null == user){
                    user = getLoginActivity().getUser();
                }
                // Mirrors the position as value = 310 - position. Position 80 gives 230 cm, and
                // position 150 gives 160 cm.
                int value = (int) (230.0F - position + 80.0F);
                if (null != user) {
                    // Each ruler move writes straight to the User, so submitHeight always sees the
                    // latest pick.
                    user.setHeight(value);
                }
                setValueText(heightText,value," CM");
            }
        });

        // The same mirror in reverse: a height of 160 puts the ruler at 150, and a height of 175
        // puts it at 135.
        int value = 230-user.getHeight()+80;
        heightRuler.setValue(value, 80.0F, 230.0F, 1.0F);
        setValueText(heightText,user.getHeight()," CM");
        user.setHeight(user.getHeight());
    }

    private void initViews(View view){
        heightText = (TextView)view.findViewById(R.id.tv_height);
        avatarView = (ImageLoaderView)view.findViewById(R.id.iv_avatar);
        view.findViewById(R.id.next_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        heightRuler = (RulerView)view.findViewById(R.id.ruler_height);
        bgAvatarView = (ImageLoaderView)view.findViewById(R.id.iv_avatar);
        ImmersionBar.with(this)
                .titleBar(R.id.systemStatBar)
                .statusBarDarkFont(true,0.1F)
                .init();

        // Runs once the views are bound, so the listener and ruler position exist for the first
        // display.
        loadHeight();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(ImageLoadUtils.isFastClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()){
            case R.id.next_btn: // 下一页
                submitHeight();
                Analytics.getInstance().trackPageView("浏览设置目标页面");
                break;
            case R.id.back_btn: // 返回上一页
                getLoginActivity().onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    private void submitHeight(){
        // Fetches the User again if loadHeight never cached one.
        if (null == user){
            user = getLoginActivity().getUser();
        }
        if (null == user){
            return;
        }
        LogUtils.debug("HeightFragment", "height = %s" + user.getHeight());

        // A zero height counts as no selection and blocks submission with a toast.
        if (user.getHeight() == 0){
            ImageLoadUtils.showToast(getActivity(),"请选择身高");
            return;
        }

        // 网络有效性检查
        if (!EventBusHelper.isNetworkAvailable(getActivity())) {
            ImageLoadUtils.showToast(getActivity().getApplicationContext(), getResources().getString(2131820850));
            return;
        }

        // Copies the height onto the activity's User. finishSetup is called before
        // saveHeightProfile starts the profile update.
        if (null != user){
            if (null != getLoginActivity().getUser()){
                getLoginActivity().getUser().setHeight(user.getHeight());
            }
            getLoginActivity().finishSetup();
            saveHeightProfile(user);
        }
    }

    /**
     * Splits at the unit's full length. For 160 + " CM" (length 6), the number style covers "160"
     * (0..3) and the unit style covers " CM" (3..6).
     */
    private void setValueText(TextView textView, int value, String unit) {
        SpannableString ss=new SpannableString(value+unit);
        int len=ss.length();

        //设置大小和颜色
        TextAppearanceSpan span=new TextAppearanceSpan(getActivity(), 2131886351);
        ss.setSpan(span,0,len-unit.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span=new TextAppearanceSpan(getActivity(), 2131886352);
        ss.setSpan(span,len-unit.length(),len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Fills the profile object obtained from ApiClient with the height and goal 2, then sends it.
     * Failures are ignored.
     */
    public void saveHeightProfile(final User user){
        final UserProfile profile = ApiClient.getInstance().getUserProfile();

        profile.setHeight(user.getHeight());
        profile.setGoal(2);

        ApiClient.getInstance().updateUserProfile(profile, new ApiCallback<User>() {
            @Override
            public void onSucceed(int code, String message, User user) {
                // Stores the profile built locally, not the User that the server returned.
                ApiClient.getInstance().saveUserProfile(profile);
            }

            @Override
            public void onFailed(int code, String message, Object obj) {
            }
        });
    }
}
