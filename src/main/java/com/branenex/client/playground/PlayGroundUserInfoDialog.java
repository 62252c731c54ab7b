/*
 * Loads one user's profile by id, shows it, and lets the viewer follow, unfollow or clap for that
 * user. onCreate inflates the layout and calls initViews, which binds views, wires clicks and
 * starts the timer. getData then requests the profile, and the follow and clap clicks act only
 * once the profile bean has arrived. Those clicks adjust the bean's counts and flags locally,
 * redraw through setFollowState or setLikeState, and notify the listener. A one-second tick
 * dismisses the dialog after five ticks, and each accepted follow or clap click resets that count.
 */
package com.branenex.client.playground;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.profile.bean.UserProfileUserInfoBean;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundUserInfoDialog extends Dialog {

    private LeaveMeetingDialogListener mListener;
    private String mUserId;
    private UserProfileUserInfoBean mUserInfoBean;
    private ImageLoaderView mUserIcon;
    private TextView mUserName;
    private ImageView mUserSex;
    private ImageView mUserVip;
    private LinearLayout mUserLocationView;
    private TextView mUserLocation;
    private TextView mUserDes;
    private TextView mUserFansNum;
    private TextView mUserFollowNum;
    private TextView mUserLikeNum;
    private LinearLayout mFollowView;
    private LinearLayout mLikeView;
    private ImageView mFollowIcon;
    private TextView mFollowDes;
    private RelativeLayout mLoadingView;
    private ImageView mLikeIcon;
    private TextView mLikeDes;
    /**
     * Stays empty when no account is signed in; the click handlers compare it with mUserId to stop
     * the viewer following or clapping for their own profile.
     */
    private String mOwnUserId = "";
    /**
     * One-second ticks counted since the dialog opened or since the last accepted follow or clap
     * click; reaching 5 dismisses the dialog.
     */
    private int mAutoDismissCount;
    private Handler mAutoDismiss;

    /**
     * The signed-in id is captured once here, so a later change of account is not seen by an open
     * dialog.
     */
    public PlayGroundUserInfoDialog(Context context, int themeResId, LeaveMeetingDialogListener listener, String userId) {
        super(context,themeResId);
        mListener = listener;
        mUserId = userId;
        if (APIManager.getInstance().getAccount() != null) {
            mOwnUserId = String.valueOf(APIManager.getInstance().getAccount().getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before getData starts, so the callback has fields to fill.
        setContentView(R.layout.layout_play_ground_user_info_dialog);
        initViews();
        getData();
    }

    private void initViews() {
        mUserIcon = findViewById(R.id.user_info_dialog_avatar);
        mUserName = findViewById(R.id.user_info_dialog_name);
        mUserSex = findViewById(R.id.user_info_dialog_sex);
        mUserVip = findViewById(R.id.user_info_dialog_vip);
        mUserLocationView = findViewById(R.id.user_info_dialog_location);
        mUserLocation = findViewById(R.id.user_info_dialog_location_tv);
        mUserDes = findViewById(R.id.user_info_dialog_des);
        mUserFansNum = findViewById(R.id.user_info_dialog_fans_num);
        mUserFollowNum = findViewById(R.id.user_info_dialog_follow_num);
        mUserLikeNum = findViewById(R.id.user_info_dialog_like_num);
        mFollowView = findViewById(R.id.user_info_dialog_follow_view);
        mFollowIcon = findViewById(R.id.user_info_dialog_follow_icon);
        mLikeIcon = findViewById(R.id.user_info_dialog_like_icon);
        mFollowDes = findViewById(R.id.user_info_dialog_follow_tv);
        mLikeDes = findViewById(R.id.user_info_dialog_like_tv);
        mLikeView = findViewById(R.id.user_info_dialog_like_view);
        mLoadingView = findViewById(R.id.base_loading_view);
        findViewById(R.id.user_info_dialog_close).setOnClickListener(view -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mFollowView.setOnClickListener(view -> {
            // Ignored until the profile has loaded, when no listener is set, or when the dialog
            // shows the viewer's own profile.
            if (mUserInfoBean != null && mListener != null && !mOwnUserId.equals(mUserId)) {
                mAutoDismissCount = 0;
                if (mUserInfoBean.isFollowed()) {
                    try {
                        // The follower count is a string. It is parsed, decremented and clamped at
                        // 0, so "3" becomes "2" and "0" stays "0". If parsing fails the exception
                        // is swallowed: the count stays as it was while the follow state still
                        // flips.
                        mUserInfoBean.setFollower(String.valueOf(Integer.parseInt(mUserInfoBean.getFollower()) - 1 >= 0 ? Integer.parseInt
                                (mUserInfoBean.getFollower()) - 1 : 0));
                    } catch (Exception e) {
                    }
                    // The listener is told before the local flag flips; setFollowState then
                    // redraws the count and label from the bean.
                    mListener.onUnFollowClick();
                    mUserInfoBean.setFollowed(false);
                    setFollowState();
                } else {
                    try {
                        // Incremented the same way; the >= 0 test turns a result that wrapped
                        // below zero into 0.
                        mUserInfoBean.setFollower(String.valueOf(Integer.parseInt(mUserInfoBean.getFollower()) + 1 >= 0 ? Integer.parseInt
                                (mUserInfoBean.getFollower()) + 1 : 0));
                    } catch (Exception e) {
                    }
                    mListener.onFollowClick();
                    mUserInfoBean.setFollowed(true);
                    setFollowState();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mLikeView.setOnClickListener(view -> {
            // Clapping only goes one way: once isLike is true, further taps change nothing.
            if (mUserInfoBean != null && !mUserInfoBean.isLike() && mListener != null && !mOwnUserId.equals(mUserId)) {
                mAutoDismissCount = 0;
                try {
                    // The like count is parsed, incremented and written back; a count that does
                    // not parse is left unchanged.
                    mUserInfoBean.setLikeCount(String.valueOf(Integer.parseInt(mUserInfoBean.getLikeCount()) + 1 >= 0 ? Integer.parseInt
                            (mUserInfoBean.getLikeCount()) + 1 : 0));
                } catch (Exception e) {
                }
                mUserInfoBean.setLike(true);
                setLikeState();
                mListener.onLikeClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A Handler built with no arguments uses the looper of the thread running initViews, so
        // handleMessage and the dismiss run on that same thread.
        mAutoDismiss = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    mAutoDismissCount++;
                    // The equality test fires once per run of five ticks; a click reset to 0
                    // starts another five seconds before dismissal.
                    if(mAutoDismissCount == 5){
                        PlayGroundUserInfoDialog.this.dismiss();
                    }
                }
            }
        };
        startTimer();
    }

    /**
     * Each run sends one tick and posts itself again one second later while the dialog is showing.
     * Once the dialog is hidden, the chain stops after the tick already sent.
     */
    private void startTimer(){
        new Handler().postDelayed(()->{
            mAutoDismiss.sendEmptyMessage(1);
            if(isShowing())
                startTimer();
        },1000);
    }

    /**
     * Returns early when views or data are not ready yet. When followed, the plus icon hides and a
     * grey label is shown; otherwise the icon and the coloured label return.
     */
    private void setFollowState() {
        if (mFollowView == null || mUserInfoBean == null) {
            return;
        }
        // The fans number shows the follower field, which the follow click handler adjusts.
        mUserFansNum.setText(mUserInfoBean.getFollower());
        if (mUserInfoBean.isFollowed()){
            mFollowIcon.setVisibility(View.GONE);
            mFollowDes.setText("已关注");
            mFollowDes.setTextColor(Color.parseColor("#FF999999"));
            return;
        }

        mFollowIcon.setVisibility(View.VISIBLE);
        mFollowDes.setText("关注");
        mFollowDes.setTextColor(Color.parseColor("#FFFD2D55"));
    }

    /**
     * Counterpart for claps: shows the like count and switches the icon and text colour by the
     * like flag.
     */
    private void setLikeState() {
        if (mLikeView == null || mUserInfoBean == null) {
            return;
        }
        mUserLikeNum.setText(mUserInfoBean.getLikeCount());
        if (mUserInfoBean.isLike()){
            mLikeIcon.setImageResource(R.mipmap.ic_play_ground_user_info_dialog_clap2);
            mLikeDes.setTextColor(Color.parseColor("#FFFF3F5C"));
        }else{
            mLikeIcon.setImageResource(R.mipmap.ic_play_ground_user_info_dialog_clap);
            mLikeDes.setTextColor(Color.parseColor("#FF333333"));
        }
    }

    /**
     * Fetches asynchronously; success and failure both hide the loading view. Success fills the
     * views only when mUserIcon is bound, which initViews has done before this call.
     */
    private void getData() {
        APIManager.getInstance().getUserData(mUserId, new APICallback<UserProfileUserInfoBean>() {
            @Override
            public void onSucceed(int code, String message, UserProfileUserInfoBean object) {
                mUserInfoBean = object;
                if (mUserIcon != null) {
                    // The avatar is loaded only when non-empty; otherwise the layout's default
                    // image stays.
                    if (!StringUtils.isEmpty(mUserInfoBean.getAvatar())) {
                        ImageLoaderHelper.with(getContext()).load(mUserInfoBean.getAvatar()).priority(Priority
                                .NORMAL).into(mUserIcon);
                    }
                    mUserName.setText(mUserInfoBean.getNickName());
                    mUserSex.setVisibility(View.VISIBLE);
                    // The literal's equals handles a null gender; any value other than the
                    // compared one gets the second icon.
                    if ("男".equals(mUserInfoBean.getGender())) {
                        mUserSex.setImageResource(R.mipmap.ic_play_ground_user_info_man);
                    } else {
                        mUserSex.setImageResource(R.mipmap.ic_play_ground_user_info_womam);
                    }
                    // The location row is shown in both branches; an empty city gets placeholder
                    // text instead.
                    if (!StringUtils.isEmpty(mUserInfoBean.getCity())) {
                        mUserLocationView.setVisibility(View.VISIBLE);
                        mUserLocation.setText(mUserInfoBean.getCity());
                    } else {
                        mUserLocationView.setVisibility(View.VISIBLE);
                        mUserLocation.setText("暂未填写地区");
                    }
                    // Summary built from the total days and total minutes, for example 12 and 340
                    // are placed into the fixed text.
                    String des = "累计运动" + mUserInfoBean
                            .getTotalDays() + "天" +
                            " · 共运动" + mUserInfoBean.getTotalMinutes() + "分钟";
                    mUserDes.setText(des);
                    // The followed value fills the follow-count text, while the follower value
                    // fills the fans text in setFollowState.
                    mUserFollowNum.setText(mUserInfoBean.getFollowed());
                    setFollowState();
                    setLikeState();
                    // VIP types 2 and 4 share one badge, 8 uses another, and any other value hides
                    // the badge.
                    switch (mUserInfoBean.getVipType()) {
                        case 2:
                        case 4:
                            mUserVip.setVisibility(View.VISIBLE);
                            mUserVip.setImageResource(R.mipmap.ic_user_profile_vip_normal);
                            break;
                        case 8:
                            mUserVip.setVisibility(View.VISIBLE);
                            mUserVip.setImageResource(R.mipmap.ic_user_profile_vip);
                            break;
                        default:
                            mUserVip.setVisibility(View.GONE);
                            break;
                    }

                }

                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String message, Object error) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Callbacks fired from the follow and clap handlers; the bean's counts have already been
     * adjusted when each one runs.
     */
    public interface LeaveMeetingDialogListener {
        void onFollowClick();
        void onUnFollowClick();
        void onLikeClick();
    }

}
