/*
 * Shows another user's profile in a dialog and lets the viewer follow, unfollow or like them.
 * onCreate binds the views, starts a once-a-second tick loop and asks ApiManager for the profile.
 * The success callback stores the result in profileBean and fills the views. Follow and like
 * clicks change profileBean locally, redraw from it and then tell the caller through
 * ProfileActionListener, which does the real work. Each accepted click also resets the tick
 * counter, so the dialog closes itself five idle ticks after it opened or after the last accepted
 * action.
 */
package com.branenex.client.views.playground;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.FormatUtils;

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
import com.branenex.client.views.profile.bean.UserProfileUserInfoBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class PlayGroundProfileDialog extends Dialog {
    private ImageLoaderView avatarView;
    private LinearLayout cityLayout;
    private TextView nickNameView, cityView;
    private TextView activityText, followerCountView, followingCountView, likeCountView;
    private ImageView genderView, vipView;
    private LinearLayout followLayout, likeLayout;
    private ImageView followIcon, likeIcon;
    private TextView followText, likeText;

    /**
     * Null until the profile request succeeds; while it is null, follow and like clicks change
     * nothing.
     */
    private UserProfileUserInfoBean profileBean;
    private String targetUserId;
    /**
     * Stays empty when no signed-in profile is available. It is compared with targetUserId so that
     * users cannot follow or like their own profile.
     */
    private String currentUserId = "";

    private RelativeLayout loadingLayout;

    private ProfileActionListener listener;

    /**
     * Receives one message per tick. It is built in initViews, so it exists before the first tick
     * fires.
     */
    private Handler handler;
    /**
     * Counts ticks, not clicks: it rises once per second and goes back to 0 on each accepted
     * follow or like click.
     */
    private int clickCount;

    public PlayGroundProfileDialog(Context context, int themeResId, ProfileActionListener listener, String targetUserId) {
        super(context, themeResId);
        this.listener = listener;
        this.targetUserId = targetUserId;
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUserId = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_ground_profile);
        // initViews must run before loadProfile, because the response callback writes straight
        // into the bound views.
        initViews();
        loadProfile();
    }

    private void initViews() {
        avatarView = (ImageLoaderView) findViewById(R.id.play_ground_profile_avatar);
        nickNameView = (TextView) findViewById(R.id.play_ground_profile_nick_name);
        genderView = (ImageView) findViewById(R.id.play_ground_profile_gender);
        vipView = findViewById(R.id.play_ground_profile_vip);
        cityLayout = (LinearLayout) findViewById(R.id.play_ground_profile_city_layout);
        cityView = (TextView) findViewById(R.id.play_ground_profile_city);
        activityText = (TextView) findViewById(R.id.play_ground_profile_activity);
        followerCountView = (TextView) findViewById(R.id.play_ground_profile_follower);
        followingCountView = (TextView) findViewById(R.id.play_ground_profile_following);
        likeCountView = (TextView) findViewById(R.id.play_ground_profile_like_count);
        followLayout = (LinearLayout) findViewById(R.id.play_ground_profile_follow_layout);
        followIcon = (ImageView) findViewById(R.id.play_ground_profile_follow_icon);
        likeIcon = (ImageView) findViewById(R.id.play_ground_profile_like_icon);
        followText = (TextView) findViewById(R.id.play_ground_profile_follow_text);
        likeText = (TextView) findViewById(R.id.play_ground_profile_like_text);
        likeLayout = (LinearLayout) findViewById(R.id.play_ground_profile_like_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        findViewById(R.id.play_ground_profile_close).setOnClickListener(v -> onCloseClick(v));
        followLayout.setOnClickListener(v -> onFollowClick(v));
        likeLayout.setOnClickListener(v -> onLikeClick(v));
        // Dismisses the dialog after five one-second ticks without a follow or like action
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                try {
                    if (message.what == 1) {
                        clickCount++;
                        // The test is == rather than >=, so dismiss runs only once even though one
                        // more tick still arrives afterwards (see onTick).
                        if (clickCount == 5) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts the loop; the first message arrives about one second after the views are bound.
        scheduleTick();
    }

    /**
     * A new Handler is created for each post and binds to the calling thread's looper. That is the
     * main thread here, because the first call comes from onCreate and later calls come from the
     * posted callback.
     */
    private void scheduleTick() {
        new Handler().postDelayed(() -> onTick(), 1000);
    }

    /**
     * The message is only queued here, so on the fifth tick isShowing() is still true and a sixth
     * tick is scheduled. That tick raises clickCount to 6, finds the dialog gone and ends the
     * loop.
     */
    private void onTick() {
        handler.sendEmptyMessage(1);
        if (isShowing()) {
            scheduleTick();
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        // Tracking runs after dismiss. In the click handlers below it runs whichever branch was
        // taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        // All three guards must hold: the profile has loaded, a caller is listening and the target
        // is not the viewer. Otherwise the click is only tracked.
        if (profileBean != null && listener != null && !currentUserId.equals(targetUserId)) {
            clickCount = 0;
            if (profileBean.isFollowed()) {
                try {
                    // Example: a follower count of "12" becomes "11"; at "0" the decrement would
                    // give -1, so it is clamped to "0". A non-numeric count throws inside the try
                    // and is left as it is, while the state flip and listener call still happen.
                    profileBean.setFollower(String.valueOf(Integer.parseInt(profileBean.getFollower()) - 1 < 0 ? 0 : (Integer.parseInt(profileBean.getFollower()) - 1)));
                } catch (Exception e) {

                }
                listener.onUnfollow();
                profileBean.setFollowed(false);
                updateFollowView();
            } else {
                try {
                    // Example: "12" becomes "13". The < 0 test turns an increment that wraps past
                    // Integer.MAX_VALUE into "0".
                    profileBean.setFollower(String.valueOf(Integer.parseInt(profileBean.getFollower()) + 1 < 0 ? 0 : (Integer.parseInt(profileBean.getFollower()) + 1)));
                } catch (Exception e) {
                }
                listener.onFollow();
                profileBean.setFollowed(true);
                updateFollowView();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateFollowView() {
        // A non-null followLayout shows that initViews has run, and a non-null profileBean shows
        // that data has loaded.
        if (followLayout != null && profileBean != null) {
            // The count and the label are redrawn together from profileBean, so callers change the
            // bean first and then call this method.
            followerCountView.setText(profileBean.getFollower());
            if (profileBean.isFollowed()) {
                followIcon.setVisibility(View.GONE);
                followText.setText("已关注");
                followText.setTextColor(Color.parseColor("#FF999999"));
            } else {
                followIcon.setVisibility(View.VISIBLE);
                followText.setText("关注");
                followText.setTextColor(Color.parseColor("#FFFD2D55"));
            }
        }
    }

    private void updateLikeView() {
        if (likeLayout != null && profileBean != null) {
            likeCountView.setText(profileBean.getLikeCount());
            // Only the icon and the text colour change; the label text stays fixed.
            if (profileBean.isLike()) {
                likeIcon.setImageResource(R.mipmap.ic_play_ground_profile_like);
                likeText.setTextColor(Color.parseColor("#FFFF3F5C"));
            } else {
                likeIcon.setImageResource(R.mipmap.ic_play_ground_profile_like_grey);
                likeText.setTextColor(Color.parseColor("#FF333333"));
            }
        }
    }

    @SensorsDataInstrumented
    private void onLikeClick(View v) {
        // Liking is one-way: once isLike() is true, further clicks are only tracked and there is
        // no unlike path. The same load and self guards as following apply.
        if (profileBean != null && !profileBean.isLike() && listener != null && !currentUserId.equals(targetUserId)) {
            clickCount = 0;
            try {
                // Example: a like count of "7" becomes "8". A non-numeric count stays unchanged,
                // but the like is still recorded and reported.
                profileBean.setLikeCount(String.valueOf(Integer.parseInt(profileBean.getLikeCount()) + 1 < 0 ? 0 : (Integer.parseInt(profileBean.getLikeCount()) + 1)));
            } catch (Exception e) {
            }
            profileBean.setLike(true);
            updateLikeView();
            // Unlike the follow path, the listener is called after the view has been redrawn.
            listener.onLike();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called once from onCreate; the loading layer stays visible until either callback hides it.
     */
    private void loadProfile() {
        ApiManager.getInstance().getUserProfileInfo(targetUserId, new ResponseCallback<UserProfileUserInfoBean>() {
            @Override
            public void onSucceed(int code, String message, UserProfileUserInfoBean data) {
                // Replaces any earlier bean. The avatarView check confirms that the views were
                // bound before they are filled.
                profileBean = data;
                if (avatarView != null) {
                    // A blank avatar URL skips loading, leaving whatever the layout already shows.
                    if (!FormatUtils.isBlank(profileBean.getAvatar())) {
                        ImageLoader2.with(getContext()).load(profileBean.getAvatar()).priority(Priority.NORMAL).into(avatarView);
                    }
                    nickNameView.setText(profileBean.getNickName());
                    genderView.setVisibility(View.VISIBLE);
                    // Any gender value other than "男", null included, shows the female icon.
                    if ("男".equals(profileBean.getGender())) {
                        genderView.setImageResource(R.mipmap.ic_play_ground_profile_male);
                    } else {
                        genderView.setImageResource(R.mipmap.ic_play_ground_profile_female);
                    }
                    // The city row is made visible in both branches; a blank city shows a fixed
                    // placeholder text instead.
                    if (!FormatUtils.isBlank(profileBean.getCity())) {
                        cityLayout.setVisibility(View.VISIBLE);
                        cityView.setText(profileBean.getCity());
                    } else {
                        cityLayout.setVisibility(View.VISIBLE);
                        cityView.setText("暂未填写地区");
                    }
                    // Example: 12 days and 340 minutes give "累计运动12天 · 共运动340分钟".
                    StringBuilder text = new StringBuilder("累计运动")
                            .append(profileBean.getTotalDays())
                            .append("天")
                            .append(" · ")
                            .append("共运动")
                            .append(profileBean.getTotalMinutes())
                            .append("分钟");
                    activityText.setText(text.toString());
                    // getFollowed() supplies the following count. followerCountView is filled
                    // separately by updateFollowView from getFollower().
                    followingCountView.setText(profileBean.getFollowed());
                    updateFollowView();
                    updateLikeView();
                    // VIP types 2 and 4 share one badge, 8 shows another, and any other value
                    // hides the badge.
                    switch (profileBean.getVipType()) {
                        case 2:
                        case 4:
                            vipView.setVisibility(View.VISIBLE);
                            vipView.setImageResource(R.mipmap.ic_yuyue_normal_user);
                            break;
                        case 8:
                            vipView.setVisibility(View.VISIBLE);
                            vipView.setImageResource(R.mipmap.ic_yuyue_coach_user);
                            break;
                        default:
                            vipView.setVisibility(View.GONE);
                            break;
                    }
                }
                // The loading layer is hidden whether or not the views were filled.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                // On failure profileBean stays null, so the views keep their layout defaults and
                // follow and like clicks do nothing.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The callbacks carry no arguments, so the implementation must keep track of which user the
     * dialog was opened for.
     */
    public interface ProfileActionListener {
        void onUnfollow();

        void onLike();

        void onFollow();
    }
}
