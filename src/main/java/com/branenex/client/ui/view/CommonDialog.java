/*
 * Two-button dialog that back press and outside touch cannot cancel. Title, message and button
 * texts default to empty, empty, 取消 and 确定. The setters only store values, and initView copies
 * them into the views during onCreate, which runs on the first show, so they must be called before
 * then; later calls do not change what is displayed. Each button calls its own listener method, if
 * a listener is set, and reports the click to the Sensors Data tracker; neither button dismisses
 * the dialog.
 */
package com.branenex.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonDialog extends Dialog {

    private String title = "";
    private String msg = "";
    private String cancle = "取消";
    private String commit = "确定";

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_commit;
    private TextView tv_cancle;
    private OnclickListener onclickListener;
    /**
     * Read once in initView: true shows the title view, and false removes it from the layout.
     */
    private boolean isVisTitle = true;

    public CommonDialog(Context context) {
        super(context);
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclickListener) {
                    onclickListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclickListener) {
                    onclickListener.onCancleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_message);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_commit.setText(commit);
        tv_cancle.setText(cancle);
        if (isVisTitle) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on a view directly instead of storing a value, so it needs onCreate to have run.
     */
    public void setCancleVisible(int visible) {
        tv_commit.setVisibility(visible);
    }

    public void setTitleVisible(boolean visible) {
        isVisTitle = visible;
    }

    /**
     * This overload takes a String, so a String argument binds here at compile time and is stored
     * for initView instead of going to Dialog's own setTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setCommit(String msg) {
        this.commit = msg;
    }

    public void setCancle(String msg) {
        this.cancle = msg;
    }

    public interface OnclickListener {

        void onYesClick();

        void onCancleClick();
    }
}
