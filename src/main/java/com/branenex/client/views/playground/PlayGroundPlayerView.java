/*
 * Shows one playground user as an avatar with a pulsing aura, reports taps through a multi-click
 * listener and, for views built with a player, asks to be removed four seconds later. player is
 * set before initView runs, so only the three-argument constructor loads the avatar image and
 * schedules the removal; the XML constructor leaves player null. The removal callback reads
 * removeListener when the delay ends, so a listener set within those four seconds still receives
 * the player's id.
 */
package com.branenex.client.views.playground;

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
import com.branenex.client.views.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class PlayGroundPlayerView extends RelativeLayout {

    private PlayGroundTalkView talkView;
    private ImageLoaderView avatarView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private PlayGroundPeopleBean player;
    private OnItemMultiClickListener multiClickListener;
    private OnRemoveListener removeListener;

    private long lastClickTime = 0;
    /**
     * A tap within 800 ms of the last accepted one is rejected and does not reset the timer; for
     * example, after a tap accepted at 1000 ms, one at 1500 is rejected and one at 1900 is
     * accepted.
     */
    private boolean checkClickInterval(){
        if (System.currentTimeMillis() - lastClickTime < 800){
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public PlayGroundPlayerView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public PlayGroundPlayerView(Context context, PlayGroundPeopleBean player, OnItemMultiClickListener listener){
        super(context);
        this.multiClickListener = listener;
        this.player = player;
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(2131493976, this);
        talkView = (PlayGroundTalkView) this.findViewById(R.id.playground_talk_view);
        avatarView = (ImageLoaderView) this.findViewById(R.id.play_ground_user_avatar);

        ImageView aura = (ImageView) this.findViewById(R.id.play_ground_user_aura);

        fadeInAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_anim_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_anim_out);

        // A single Animation instance is shared by the avatar and the aura, so both pulse in step.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_reply);
        avatarView.setAnimation(animation);
        aura.setAnimation(animation);
        animation.start();

        if (null != player){
            ImageLoader2.with(this.getContext())
                    .load(player.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(avatarView);

            // 延时4秒后进行回调
            new Handler().postDelayed(()->{
                notifyRemove();
            },4000);
        }
        avatarView.setOnClickListener(v -> onPlayerClick(v));
    }

    public interface OnRemoveListener{
        void onRemove(String id);
    }

    /**
     * If no listener has been set by the time the delay ends, nothing happens.
     */
    private void notifyRemove(){
        if (null != removeListener){
            removeListener.onRemove(player.getId());
        }
    }

    @SensorsDataInstrumented
    private void onPlayerClick(View v){
        // The listener null check runs first, so taps with no listener never update lastClickTime;
        // an accepted tap sends action code 1170, position 0 and the player's id.
        if (null != multiClickListener && checkClickInterval()){
            multiClickListener.onBaseItemMultiClick(1170,0,player.getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public PlayGroundPeopleBean getData(){
        return this.player;
    }

    public void setOnItemMultiClickListener(OnItemMultiClickListener listener){
        this.multiClickListener = listener;
    }

    public void setOnRemoveListener(OnRemoveListener listener){
        this.removeListener = listener;
    }
}
