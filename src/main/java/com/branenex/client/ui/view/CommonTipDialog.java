/*
 * Shows a message dialog with confirm and cancel buttons that touches outside and the back key
 * cannot close. Each button press goes to an optional listener and then to the analytics click
 * tracker. The message and button labels are kept in fields and copied into the views only during
 * onCreate. So setMessage, setCommit and setCancle must be called before the dialog is first
 * shown; later calls change the fields but not the displayed text.
 */
package com.branenex.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonTipDialog extends Dialog{

    private TextView tv_cancle;
    private TextView tv_commit;
    private TextView tv_msg;

    private String title="";
    private String msg ="";
    private String cancle ="取消";
    private String commit ="确定";

    /**
     * May stay null; each click handler checks it before calling, so without a listener a click
     * only does the analytics tracking.
     */
    private CommonDialog.OnclickListener onclickListener;

    public CommonTipDialog(Context context) {
        super(context);
    }

    public void setOnclickListener(CommonDialog.OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onYesClick();
        void onCancleClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip);
        // Together with the next line, neither touches outside nor the back key dismiss the
        // dialog, so it closes only through code reacting to the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run before initEvent, because the click handlers are attached to the views
        // that initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onclickListener!=null){
                    onclickListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onclickListener!=null){
                    onclickListener.onCancleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {

        tv_msg = findViewById(R.id.tv_message);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancle = findViewById(R.id.tv_cancle);

        tv_msg.setText(msg);
        tv_commit.setText(commit);
        tv_cancle.setText(cancle);
    }

    public void setCancleVisible(int visible) {
        tv_commit.setVisibility(visible);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }
}
