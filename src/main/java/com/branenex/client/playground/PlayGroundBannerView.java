/*
 * Compact playground banner that shows a title, a participant count and a looping row of user
 * avatars, and opens either a scheme action or the playground page when tapped. The layout is
 * picked once in the constructor from a styleable integer. setData then fills the views and stores
 * the map id, jump action and type that the click handler reads later, so a tap before the first
 * setData uses an empty map id and no action.
 */
package com.branenex.client.playground;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.RouterLandscapeActivity;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.LoopAvatarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundBannerView extends RelativeLayout {

    private TextView mTitle;
    private TextView mNum;
    private LoopAvatarView mAvatars;

    private String mMapId = "";

    private String mJumpAction = "";

    private int mType;
    public PlayGroundBannerView(Context context) {
        super(context);
        initView(context, null);
    }

    public PlayGroundBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        int layout = 0;
        // Index 0 of the styleable array selects the layout; with no attrs (the one-argument
        // constructor) or no value set, the default 0 falls through to the same layout as value 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayGroundBannerView);
        if (typedArray != null) {
            layout = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }

        View view;
        if (layout == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_banner_my, this);
        }else if (layout == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_banner_home, this);

        } else  {
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_banner_my, this);
        }
        mTitle = view.findViewById(R.id.play_ground_banner_title);
        mNum = view.findViewById(R.id.play_ground_banner_people_num);
        mAvatars = view.findViewById(R.id.play_ground_banner_loop_view);

        // The handler reads the fields at tap time, so the latest setData wins; a non-empty action
        // takes priority over the map-id route, and the analytics point is sent before either
        // navigation.
        view.setOnClickListener(v -> {
            SensorsDataUtil.getInstance().playGroundBannerPoint(mType);
            if (mJumpAction != null && mJumpAction.length() > 0) {
                SchemeUtils.skipTo(getContext(), mJumpAction, "");
            } else {
                RouterLandscapeActivity.start(getContext(), "fragment_play_ground_page", mMapId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setData(String title, IndexSportBean.PlayGroundBannerBean data, String action, int type) {

        // A null action leaves any earlier action in place rather than clearing it.
        if (action != null) {
            mJumpAction = action;
        }
        mType = type;
        mMapId = String.valueOf(data.getId());
        if (title != null) {
            mTitle.setText(title);
        }
        // The count is truncated, not rounded, so 12.7 shows as 12 followed by the fixed suffix.
        String showNum = (int) data.getCount() + "人正在操场";
        mNum.setText(showNum);
        mAvatars.initData(data.getUsers());
        // With no users the whole banner is hidden, and it is shown again once users arrive; the
        // loop only starts once, guarded by isStart.
        if (data.getUsers() == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (!mAvatars.isStart()) {
                mAvatars.startLoop();
            }
        }
    }
    public void setData(String title, IndexSportBean.PlayGroundBannerBean data, int type) {
        setData(title, data, null, type);
    }
}
