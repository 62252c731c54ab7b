/*
 * Shows one medal's details in a full-screen dialog over a blurred, darkened snapshot of the
 * screen behind it. The constructor inflates the mask layout, fills it through initMedalView,
 * styles the window and then blurs contentView into the mask image; show must be called afterwards
 * to display it. Tapping the background or the back button dismisses the dialog. The share button
 * is kept only for owned medals and opens ShareMedalActivity with the medal passed as JSON.
 */
package com.branenex.client.ui.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import jp.wasabeef.blurry.Blurry;

public class MedalDetailDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private Medal mMedal;

    public MedalDetailDialog(Context context, Medal medal, View contentView) {
        mContext = context;
        mMedal = medal;
        // The view is inflated without a parent, so it gets no layout params from a container; the
        // next line gives it full-size params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_medals_mask, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // TitleBar消失
        mDialog.setContentView(view);
        initMedalView(context, view, medal, contentView);

        // The window is styled after setContentView: it is stretched to the full screen and the
        // status bar is made translucent, so the dialog's background and blurred mask can extend
        // under it.
        Window win = mDialog.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setBackgroundDrawable(new ColorDrawable(0x40000000));
        win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView maskView = view.findViewById(R.id.view_mask);
        // Blurry takes what contentView currently shows, samples it at half size, blurs it with
        // radius 40 and tints it with semi-transparent black, then sets the result on the mask
        // image behind the medal content.
        Blurry.with(mContext)
                .radius(40)
                .sampling(2)
                .color(Color.argb(0x82, 0x00, 0x00, 0x00))
                .capture(contentView).into(maskView);
    }

    /**
     * Owned medals get the highlighted icon and a visible record line. Others get the normal icon
     * and lose both the record line and the share button.
     */
    private View initMedalView(Context context, View parent, Medal medal, View contentView) {
        ImageLoaderView viewMedalImage = parent.findViewById(R.id.view_medal_image);
        TextView viewMedalRecord = parent.findViewById(R.id.view_medal_record);
        TextView viewMedalText = parent.findViewById(R.id.view_medal_text);
        TextView viewMedalText2 = parent.findViewById(R.id.view_medal_text2);
        parent.findViewById(R.id.view_medal_back).setOnClickListener(this);
        parent.findViewById(R.id.view_medal_share).setOnClickListener(this);
        // Any tap on the root view that no child handles closes the dialog.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (medal.getIsOwned()) {
            Helper.urlToImageView2(context, viewMedalImage, medal.getIconHighlight(), R.mipmap.default_medal);
            viewMedalRecord.setVisibility(View.VISIBLE);
            viewMedalRecord.setText(medal.getRecord());
            // Record medals of type record_speed or record_distance get the dark text color
            // 0xff36393d; every other type, for example a course medal, gets the light 0xffd1d7dc.
            int recordColor = medal.getType().equals("record_speed") || medal.getType().equals("record_distance") ? 0xff36393d : 0xffd1d7dc;
            viewMedalRecord.setTextColor(recordColor);
        } else {
            Helper.urlToImageView2(context, viewMedalImage, medal.getIconNormal(), R.mipmap.default_medal);
            viewMedalRecord.setVisibility(View.GONE);
            // With the share button gone, share() can only be reached for owned medals.
            parent.findViewById(R.id.view_medal_share).setVisibility(View.GONE);
        }
        viewMedalText.setText(medal.getDescription());
        viewMedalText2.setText(medal.getTitle());
        return parent;
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Analytics tracking runs after the switch, so every click is recorded, including ids that
        // match no case.
        switch (v.getId()) {
            case R.id.view_medal_back:
                mDialog.dismiss();
                break;
            case R.id.view_medal_share:
                share();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The whole medal goes to the share screen as one JSON string under the extra "medal", with
     * "trigger" set to "click".
     */
    private void share() {
        Intent intent = new Intent(mContext, ShareMedalActivity.class);
        intent.putExtra("medal", JsonUtil.getInstance().toJson(mMedal));
        intent.putExtra("trigger", "click");
        mContext.startActivity(intent);
    }
}
