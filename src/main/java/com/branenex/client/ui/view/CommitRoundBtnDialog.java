/*
 * Non-cancellable dialog with one commit button and its own rounded-button layout,
 * dialog_commit_round. A press calls onYesClick on the listener, if present, and then reports the
 * view to the Sensors Data tracker. The dialog stays open unless the listener dismisses it.
 */
package com.branenex.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommitRoundBtnDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_commit;
    private OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public CommitRoundBtnDialog(Context context) {
        super(context);
    }

    /**
     * The views exist only once this has run on the first show, so setMessage, setTtileStr and
     * setCommit must come after it; the listener, by contrast, is read at click time and can be
     * set before.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit_round);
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
    }

    private void initView() {
        tv_msg = (TextView) findViewById(R.id.tv_message);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }

    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * TextUtils.isEmpty accepts null, so both null and "" hide the title rather than showing an
     * empty one.
     */
    public void setTtileStr(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    public void setCommit(String msg) {
        tv_commit.setText(msg);
    }

    public interface OnclickListener {
        void onYesClick();
    }
}
