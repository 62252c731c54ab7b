/*
 * Single-button confirmation dialog that back press and outside touch cannot cancel. The commit
 * button calls onYesClick on the listener, if one is set, and then reports the click to the
 * Sensors Data tracker; the dialog does not dismiss itself. The views are looked up in onCreate,
 * which runs on the first show. The listener may be set at any time because it is read on each
 * click.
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

public class CommitDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_commit;
    private OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public CommitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit);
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

    /**
     * This and the other text setters act on views found in onCreate, so the dialog must have been
     * shown first.
     */
    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * A null or empty title hides the title view instead of leaving a blank gap.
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
