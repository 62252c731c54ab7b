/*
 * Shows one playground user as an avatar with a fading talk bubble, pulsing the avatar and its
 * corner icon with a shared animation from construction on. Only the constructor taking a data
 * bean loads the avatar at once and starts a four-second timer that asks the remove listener to
 * drop the view by id. showDes reloads the avatar from any bean and, for types 2 and 3, shows a
 * bubble that hides itself after three seconds. Avatar taps are debounced and reported with the
 * stored bean's id.
 */
package com.branenex.client.playground;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundPlayerView extends RelativeLayout {

    /**
     * Receives the id of the bean passed at construction when its 4000 ms timer fires.
     */
    public interface OnRemoveListener{
        void onRemove(String id);
    }

    private PlayGroundTalkView mTalkView;

    private ImageLoaderView mUserImage;

    private PlayGroundPeopleBean mData;

    private long lastClickTime = 0;


    private OnItemMultiClickListener mOnItemMultiClickListener;

    public void setOnItemMultiClickListener(OnItemMultiClickListener onItemMultiClickListener) {
        mOnItemMultiClickListener = onItemMultiClickListener;
    }

    public PlayGroundPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public PlayGroundPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayGroundPlayerView(Context context, PlayGroundPeopleBean data, OnItemMultiClickListener onItemMultiClickListener) {
        super(context);
        mOnItemMultiClickListener = onItemMultiClickListener;
        mData = data;
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_play_ground_user, this);

        mTalkView = view.findViewById(R.id.play_ground_user_talk_view);
        mUserImage = view.findViewById(R.id.play_ground_user_icon);

        // One Animation instance drives both the avatar and the corner icon, so they pulse in
        // step.
        ImageView mIconConner = findViewById(R.id.play_ground_user_icon_conner);
        mShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim_in);         mHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim_out);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_reply);

        mUserImage.setAnimation(animation);
        mIconConner.setAnimation(animation);


        animation.start();



        if (mData != null) {
            ImageLoaderHelper.with(getContext())
                    .load(mData.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(mUserImage);
            // The Handler binds to the constructing thread's looper; the listener field is read
            // when the timer fires, so a listener set after construction still gets the call.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (mOnRemoveListener != null) {
                    mOnRemoveListener.onRemove(mData.getId());
                }
            }, 4000);
        }

        mUserImage.setOnClickListener(v -> {

            if (mOnItemMultiClickListener != null) {
                // The debounce is checked only when a listener is present, so taps without one
                // leave lastClickTime untouched.
                if (checkClick()) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(1170, 0, mData.getId());

                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Accepts a tap only when at least 800 ms passed since the last accepted one: taps at 1000,
     * 1500 and 1900 ms pass, fail (500 ms gap) and pass (900 ms gap from 1000).
     */
    private boolean checkClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
    /**
     * 根据条件分别显示用户的动态及头像
     */
    public void showDes(PlayGroundPeopleBean data) {
        ImageLoaderHelper.with(getContext())
                .load(data.getAvatar())
                .priority(Priority.NORMAL)
                .into(mUserImage);
        // Type 2 shows the bean itself only when its value is positive; type 3 shows its message
        // text; other types just update the avatar, and mData is never changed here.
        if (data.getPeopleType() == 2) {
            if (data.getValue() > 0) {
                mTalkView.showTalk(data);
                showTalkAnim();
            }
        } else if (data.getPeopleType() == 3) {
            mTalkView.showTalk(data.getMessage());
            showTalkAnim();
        }
    }

    private Animation mShowAnimation;
    private Animation mHideAnimation;

    /**
     * 设置带有动画显示
     */
    public void showTalkAnim() {
        mTalkView.setVisibility(VISIBLE);
        mTalkView.setAnimation(mShowAnimation);
        mShowAnimation.start();
        Handler handler = new Handler();
        // Each call posts its own hide, so calls at 0 and 2000 ms hide the bubble at 3000 ms and
        // again at 5000 ms.
        handler.postDelayed(this::hideTalkAnim, 3000);

    }

    /**
     * 设置带有动画隐藏
     */
    public void hideTalkAnim() {
        mTalkView.setVisibility(GONE);
        mTalkView.setAnimation(mHideAnimation);
        mHideAnimation.start();

    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        mOnRemoveListener = onRemoveListener;
    }

    private OnRemoveListener mOnRemoveListener;
    public PlayGroundPeopleBean getData() {
        return mData;
    }
}
