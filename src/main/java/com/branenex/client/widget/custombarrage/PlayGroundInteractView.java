/*
 * Inflates an interaction barrage row whose icon, action button and click behaviour depend on the
 * bean's interactive type. setViewState picks the icon and whether the action button shows.
 * initView then wires the button to one of two one-shot handlers, while a click on the rest of the
 * row always reports type 0. The handlers send type 1 for greetings and type 2 for follow-back,
 * swap the button image, then disable themselves for this view.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.BarrageClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class PlayGroundInteractView extends RelativeLayout {

    private BarrageClickListener clickListener;
    /**
     * Cleared after the first greeting is sent, so later taps on the button only track the click.
     */
    private boolean interactEnabled = true;
    /**
     * The same one-shot rule for the follow-back button.
     */
    private boolean followEnabled = true;
    private ImageView iconView;
    private ImageView actionView;

    public PlayGroundInteractView(Context context, PlayGroundChatBean bean) {
        super(context);
        initView(context, bean);
    }

    public PlayGroundInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    private void initView(Context context, PlayGroundChatBean bean) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With this as root the returned view is this view, so the item click listener set below
        // covers the whole row.
        View view = mInflater.inflate(R.layout.playground_item_interact_widget,this);
        ImageLoaderView avatarView = (ImageLoaderView) findViewById(R.id.avater_iv);
        TextView preContentView = (TextView) findViewById(R.id.content_pre);
        TextView contentView = (TextView) findViewById(R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.btn_icon);
        actionView = (ImageView) findViewById(R.id.btn_right_iv);
        if (bean != null) {
            ImageLoader2
                    .with(getContext())
                    .load(bean.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(avatarView);

            preContentView.setText(bean.getPreContent());
            contentView.setText(bean.getContent());
            // This call and the switch below both need a non-null type, since switching on a null
            // String throws NullPointerException.
            setViewState(bean.getInteractiveType());

            // Only types whose action button is shown get a listener; "friend_followed",
            // "reply_hi_five" and any unlisted type leave the button without one.
            switch (bean.getInteractiveType()) {
                case "ahead":
                case "behind":
                case "hi_five":
                case "birthday":
                    actionView.setOnClickListener(v -> handleActionClick(bean, v));
                    break;
                case "followed":
                    actionView.setOnClickListener(v -> handleFollowClick(bean, v));
                    break;
                default:
                    break;
            }

            view.setOnClickListener(v -> handleItemClick(bean, v));
        }
    }

    @SensorsDataInstrumented
    private void handleActionClick(PlayGroundChatBean bean, View v) {
        // Without a listener the tap is neither sent nor counted, so the button stays enabled for
        // a later tap.
        if (clickListener != null && interactEnabled) {
            actionView.setImageResource(R.mipmap.playground_interact_greeted_anim_bg);
            clickListener.onBarrageClick(1, bean.getUserId());
            interactEnabled = false;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleFollowClick(PlayGroundChatBean bean, View v) {
        if (clickListener != null && followEnabled) {
            actionView.setImageResource(R.mipmap.playground_interact_followed_anim_bg);
            clickListener.onBarrageClick(2, bean.getUserId());
            followEnabled = false;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleItemClick(PlayGroundChatBean bean, View v) {
        if (clickListener != null) {
            clickListener.onBarrageClick(0, bean.getUserId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The handlers read this field at tap time, so a listener set after construction still
     * receives clicks.
     */
    public void setOnBarrageClickListener(BarrageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置view的状态
     */
    public void setViewState(String state) {
        // Types not listed leave the icon and button as the layout sets them; "behind" and "ahead"
        // share the same images.
        switch (state) {
            case "behind": //反超
            case "ahead": //超越
                iconView.setImageResource(R.mipmap.playground_chat_ahead);
                actionView.setImageResource(R.mipmap.playground_interact_greeting_btn);
                actionView.setVisibility(View.VISIBLE);
                break;
            // A friend's follow only shows the followed icon and hides the action button.
            case "friend_followed":
                iconView.setImageResource(R.mipmap.playground_chat_followed);
                actionView.setVisibility(View.GONE);
                break;
            case "followed": //被关注
                iconView.setImageResource(R.mipmap.playground_chat_followed);
                actionView.setImageResource(R.mipmap.playground_interact_follow_back_btn);
                actionView.setVisibility(View.VISIBLE);
                break;
            case "hi_five": //击掌
                iconView.setImageResource(R.mipmap.playground_chat_happy_five);
                actionView.setImageResource(R.mipmap.playground_interact_greeting_btn);
                actionView.setVisibility(View.VISIBLE);
                break;
            case "birthday": //生日
                iconView.setImageResource(R.mipmap.playground_chat_birthday);
                actionView.setImageResource(R.mipmap.playground_interact_greeting_btn);
                actionView.setVisibility(View.VISIBLE);
                break;
            // A reply to a high five shows the high-five icon with no action button.
            case "reply_hi_five": //击掌回应
                iconView.setImageResource(R.mipmap.playground_chat_happy_five);
                actionView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
