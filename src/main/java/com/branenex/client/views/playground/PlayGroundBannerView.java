/*
 * Shows a playground banner with a title, a live player count and a looping row of user avatars,
 * and sends taps either to a stored link or to the playground page. The constructor reads a style
 * attribute to pick the layout and wires the click handler. updateBanner, or setBannerData, which
 * passes a null url, then fills the fields that onBannerClick reads. Because jumpUrl is only
 * replaced by a non-null url, a link set once keeps taking priority over the playground page on
 * later updates.
 */
package com.branenex.client.views.playground;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.widget.LoopAvatarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.launch.OneKeyLoginManager;

import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class PlayGroundBannerView extends RelativeLayout {
    private TextView countView;
    private TextView titleView;
    private LoopAvatarView avatarView;

    public PlayGroundBannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        int style = 0;
        // The first styleable attribute picks the layout; with no value set, style stays 0 and
        // gets the same layout as style 1, and only 2 selects the other one.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayGroundBannerView);
        if (ta != null){
            style = ta.getInteger(0, 0);
            ta.recycle();
        }

        View rootView;
        if (style == 1) {
            rootView = LayoutInflater.from(context).inflate(2131493754, this);
        } else if (style == 2){
            rootView = LayoutInflater.from(context).inflate(2131493753, this);
        } else {
            rootView = LayoutInflater.from(context).inflate(2131493754, this);
        }

        titleView = rootView.findViewById(R.id.tv_banner_title);
        countView = rootView.findViewById(R.id.tv_banner_player_count);
        avatarView = rootView.findViewById(R.id.loop_layout_banner);

        rootView.setOnClickListener(v -> onBannerClick(v));
    }

    /**
     * These start empty, so a tap before any update takes the login or playground route and passes
     * an empty id.
     */
    private String playGroundId = "";
    private String jumpUrl = "";
    private int position;
    @SensorsDataInstrumented
    private void onBannerClick(View v){
        // Tracking runs before any routing and uses the position from the most recent update.
        SensorsTracker.getInstance().trackSocialRunClick(position);
        if (null != jumpUrl && jumpUrl.length() > 0){
            SchemeRouter2.skipTo(getContext(), jumpUrl, "");
        } else {
            // When the login helper returns true the tap ends here, after still recording the
            // auto-track click, so the playground page is not opened.
            if(OneKeyLoginManager.tryLoginWithActivity("其他", getContext())){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            RouterLandscapeActivity.start(getContext(), "fragment_play_ground_page", playGroundId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBannerData(String title, IndexSportBean.PlayGroundBannerBean bean, int position){
        this.updateBanner(title, bean,null, position);
    }

    public void updateBanner(String title, IndexSportBean.PlayGroundBannerBean bean, String url, int position){
        if (null != url){
            this.jumpUrl = url;
        }
        this.position = position;
        // bean must be non-null here; its id is turned into text for the route argument.
        playGroundId = String.valueOf(bean.getId());
        if (title != null) {
            this.titleView.setText(title);
        }
        // The cast drops any fraction, so a count of 12.7 would show as 12 followed by the fixed
        // suffix.
        String countStr = (int)bean.getCount() + "人正在操场运动";
        this.countView.setText(countStr);
        avatarView.setUsers(bean.getUsers());

        // The users are passed to the avatar view even when null; a null list hides the whole
        // banner, otherwise the loop starts once, and the isLooping check stops repeated updates
        // from restarting it.
        if (bean.getUsers() == null) {
            this.setVisibility(GONE);
        } else {
            if (!avatarView.isLooping()) {
                avatarView.startLoop();
            }
        }
    }
}
