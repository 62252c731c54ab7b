/*
 * Congratulates a newly registered user and leads into the gift dialog. The response params are
 * parsed into a RegisterGift whose day count and end date fill the two texts. Two images run
 * animations, and the single button opens RegisterGiftDialog with the same gift before dismissing
 * this one. A view event is tracked when the dialog is built, and a click event when the button is
 * tapped. The inherited context must be an Activity, because initView casts it to read the display
 * width.
 */
package com.branenex.client.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.text.MessageFormat;
import java.util.HashMap;

import app.dialog.AlertDialogBase;
import json.JsonUtils;
import app.util.SensorsTracker;

public class RegisterSuccessDialog extends AlertDialogBase {

    public RegisterSuccessDialog(@NonNull Context context, CampSignUpResponseBean data) {
        super(context, data);
    }

    private void initView() {
        // Parsed before inflation and captured by the button handler, so the gift dialog receives
        // exactly the data shown here.
        CampSignUpResponseBean.RegisterGift data = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.RegisterGift.class);
        View view = LayoutInflater.from(context).inflate(2131493182, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Only the width is forced to the display width; the height keeps whatever the window
        // attributes already hold.
        lp.width = displayMetrics.widthPixels;

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(2131034748);

        ImageView imageView = view.findViewById(2131297789);
        Animation loadAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(),2130772007);
        // A linear interpolator replaces the first animation's own, giving it constant speed; the
        // second animation keeps what its resource defines.
        loadAnim.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation; it runs once the view is drawn after the
        // dialog appears.
        imageView.setAnimation(loadAnim);
        ImageView imageView2 = view.findViewById(2131297790);
        Animation loadAnim2 = AnimationUtils.loadAnimation(MyApplication.getAppContext(),2130772082);
        imageView2.setAnimation(loadAnim2);

        TextView contentView = view.findViewById(2131297788);
        // MessageFormat substitutes the days value into the string resource's pattern; if the
        // pattern held {0}, 7 days would put 7 in that place.
        contentView.setText(MessageFormat.format(context.getString(2131820753),data.getDays()));

        TextView endDays = view.findViewById(2131297787);
        // A fixed label is concatenated with the end date, so a null date shows as the text null.
        endDays.setText("有效期至："+data.getEndDays());
        view.findViewById(2131299369).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The gift dialog is shown from the clicked view's context before this one is
                // dismissed, and the click event is sent in between.
                RegisterGiftDialog.showGift(v.getContext(),data);
                HashMap<String,Object> properties = new HashMap<>();
                properties.put("channel","APP 弹窗");
                properties.put("title","注册成功");
                properties.put("type","其他");
                SensorsTracker.getInstance().trackMap("click_operating_position",properties);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Same property set as the click event, differing only in event name.
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel","APP 弹窗");
        properties.put("title","注册成功");
        properties.put("type","其他");
        SensorsTracker.getInstance().trackMap("view_operating_position",properties);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
