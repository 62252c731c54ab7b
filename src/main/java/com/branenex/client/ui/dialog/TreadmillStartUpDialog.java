/*
 * A fixed-size tip dialog with a single confirm button. setType must be called before the dialog
 * is first shown, because initView runs in onCreate and reads type only then, to swap in the
 * safety-lock image and texts. On confirm, the listener fires only when the type is
 * TREADMILL_STYLE_SAFE, an activity was given and a listener was set. The dialog dismisses in
 * every case.
 */
package com.branenex.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TreadmillStartUpDialog extends Dialog {
    /**
     * This is the only type value with special handling; any other value keeps the layout's
     * default image and texts.
     */
    public static final int TREADMILL_STYLE_SAFE = 1;

    private Context context;
    private ImageView mImgTips;
    private TextView tv_commit, mTxtContent;

    /**
     * The activity is kept only for the non-null check in the confirm handler.
     */
    public void setType(Activity activity, int type) {
        mActivity = activity;
        this.type = type;
    }

    private int type;
    private Activity mActivity;
    private OnOKClickListener mOnOKClickListener;

    public interface OnOKClickListener {
        void onOKClick();
    }

    public TreadmillStartUpDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_startup_layout, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) context.getResources().getDimension(R.dimen.dp_280);
        int height = (int) context.getResources().getDimension(R.dimen.dp_320);
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        tv_commit = view.findViewById(R.id.tv_commit);
        mImgTips = view.findViewById(R.id.iv_tips);
        mTxtContent = view.findViewById(R.id.content);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions must hold; missing any one of them skips the callback
                // silently.
                if (type == TREADMILL_STYLE_SAFE && mActivity != null && mOnOKClickListener != null) {
                    mOnOKClickListener.onOKClick();
                }
                // The dialog is dismissed whether or not the callback ran.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // type is read once, during onCreate, so a later setType call does not change what is
        // already shown.
        if (type == TREADMILL_STYLE_SAFE) {
            mImgTips.setImageResource(R.mipmap.safety_lock_dlg_bg);
            tv_commit.setText(context.getResources().getString(R.string.exit_campaign));
            mTxtContent.setText(context.getResources().getString(R.string.safe_out_fall));
        }
    }

    /**
     * The listener is read when the button is tapped, so it can be set at any time before that
     * tap.
     */
    public void setOnOkClickListener(OnOKClickListener onOkClickListener) {
        mOnOKClickListener = onOkClickListener;
    }
}
