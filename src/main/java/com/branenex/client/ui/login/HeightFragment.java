/*
 * Registration step for picking a height on an inverted RulerView, whose range 80..230 maps to
 * heights 230..80 cm. initData loads the profile from LoginActivity, replaces heights under 80
 * with 160, positions the ruler and installs a listener that writes each new height into that
 * profile and the hint. Next checks the height and the network, saves the profile in
 * LoginActivity, then sends the account profile with the new height and goal 2 through APIManager.
 * Only a successful reply stores the account and moves to step 7; previous goes to step 5.
 */
package com.branenex.client.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.RulerView;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HeightFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * loginUserPhoto and mLoginUserPhoto are both bound to the same login_user_photo view, and
     * both get the avatar.
     */
    private ImageLoaderView loginUserPhoto;
    private RulerView mHeightRuler;
    private TextView mHeightHint;
    private User mUser;
    private ImageLoaderView mLoginUserPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_login_user_height, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity is null while the fragment is detached, and initData uses the parent without
        // checking it.
        if (isVisibleToUser && getParent()!=null ) {
            initData();
        }
    }

    private void initData() {
        mUser = getParent().getUserProfile();
        if (null == mUser) {
            return;
        }
        Helper.urlToImageView2(getContext(), mLoginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);
        Helper.urlToImageView2(getContext(), loginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);
        // A height below 80, including an unset 0, lies outside the ruler's range, so it is
        // replaced with 160 before the ruler is positioned.
        if (mUser.getHeight() < 80) {
            mUser.setHeight(160);
        }
        // the ruler runs inverted: its value maps to height as 230 - value + 80
        mHeightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (mUser == null) {
                    mUser = getParent().getUserProfile();
                }
                // A ruler value of 150 gives 230 - 150 + 80 = 160 cm.
                int height = (int) (230.0f - value + 80.0f);
                if (mUser != null) {
                    mUser.setHeight(height);
                }
                setRulerHint(mHeightHint, height, " CM");
            }
        });
        // The same formula maps height to ruler value, since the mapping is its own inverse: 160
        // cm puts the ruler at 150.
        int height = 230 - mUser.getHeight() + 80;
        mHeightRuler.setValue(height, 80, 230, 1);
        setRulerHint(mHeightHint, mUser.getHeight(), " CM");
        mUser.setHeight(mUser.getHeight());
    }

    private void initView(View view) {
        mHeightHint = (TextView) view.findViewById(R.id.login_user_height_hint);//身高
        mLoginUserPhoto = (ImageLoaderView) view.findViewById(R.id.login_user_photo);
        view.findViewById(R.id.login_button_next).setOnClickListener(this);
        view.findViewById(R.id.login_button_prev).setOnClickListener(this);
        mHeightRuler = (RulerView) view.findViewById(R.id.login_user_height);
        loginUserPhoto = (ImageLoaderView) view.findViewById(R.id.login_user_photo);
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title)
                .statusBarDarkFont(true, 0.1f)
                .init();
        // Runs only after every view is bound, because initData sets the ruler and the hint;
        // setUserVisibleHint may run it again later.
        initData();
    }

    @Override
    public void onClick(View view) {
        if (Helper.isQuickClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.login_button_next) {
            next();
            SensorsDataUtil.getInstance().trackRegistrationData("浏览设置目标页面");

        } else if (i == R.id.login_button_prev) {
           if (getParent()!=null){ getParent().set2Step(5);}


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Copies only the height from currUser into the APIManager account, sets goal to 2 and sends
     * the profile. The local account is replaced, and the step advances, only in onSucceed.
     */
    public void updatePersonData(final User currUser) {
        final UserProfile mUserProfile = APIManager.getInstance().getAccount();
        mUserProfile.setHeight(currUser.getHeight());
        mUserProfile.setGoal(2);
        APIManager.getInstance().updateProfile(mUserProfile, new APICallback<User>() {
            @Override
            public void onSucceed(int code, String message, User result) {
                APIManager.getInstance().setAccount(mUserProfile);
                if (getParent()!=null){ getParent().set2Step(7);}
            }

            @Override
            public void onFailed(int code, String msg, Object obj) {

            }
        });
    }

    private void next() {
        if (mUser == null) {
            mUser = getParent().getUserProfile();
        }
        if (mUser == null) {
            return;
        }
        Logger.d("height = %s", mUser.getHeight());

        // Zero means no height was chosen, so the user is prompted and nothing is saved.
        if (mUser.getHeight() == 0) {
            Helper.showHints(getActivity(), "请选择身高");
            return;
        }

        // When offline, only a network error hint is shown; nothing is saved or sent.
        if (!NetworkUtils.isAvailable(getActivity())) {
            Helper.showHints(getActivity().getApplicationContext(), getResources().getString(R.string.network_error));
        } else {
            if (mUser != null) {
                if (getParent().getUserProfile() != null) {

                    // Copied across because mUser can be a different object from the profile
                    // LoginActivity returns now.
                    getParent().getUserProfile().setHeight(mUser.getHeight());
                }

                getParent().saveLongUserProfile();
                updatePersonData(mUser);
            }
        }
    }

    /**
     * Splits at the hint's length, so the number and the unit get different styles: 170 with " CM"
     * gives "170 CM", spans 0–3 and 3–6.
     */
    private void setRulerHint(TextView textView, int value, String hint) {
        SpannableString spannableString = new SpannableString(value + hint);
        int len = spannableString.length();
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.LoginHintText1), 0, len - hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.LoginHintText2), len - hint.length(), len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public LoginActivity getParent() {
        return (LoginActivity) getActivity();
    }
}
