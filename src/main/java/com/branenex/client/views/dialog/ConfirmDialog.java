/*
 * Two-button confirmation dialog. onCreate inflates confirm_dialog, fixes the window size, blocks
 * outside-touch and back-key cancel, then finds the buttons and wires them. Each button calls its
 * ConfirmListener method, if one is set, and then dismisses, so the listener runs while the dialog
 * is still showing.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branenex.client.R;

public class ConfirmDialog extends Dialog {
    private String message = "";

    private TextView confirmButton, cancelButton;

    private Context context;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;

    }


    private void setClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYesClick();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    private void findViews() {
        // These lookups search the content view, so they only work after setContentView has run in
        // onCreate.
        confirmButton = findViewById(R.id.message_confirm);
        cancelButton = findViewById(R.id.message_cancel);
    }

    /**
     * May be set before or after showing, because the clicks read the field at tap time.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height come from dimension resources and are truncated to whole pixels.
        int width = (int) context.getResources().getDimension(R.dimen.dimen_55dp);
        int height = (int) context.getResources().getDimension(R.dimen.dimen_360dp);
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.round_white_dialog);
        this.setCanceledOnTouchOutside(false); // 设置点击屏幕不消失
        this.setCancelable(false);//false 表示点击屏幕和back键 都不能取消
        findViews();
        setClickListeners();
    }

    /**
     * onYesClick and onCancelClick match the confirm and cancel buttons. Implementing it is
     * optional because a missing listener is checked before each call.
     */
    public interface ConfirmListener {
        void onYesClick();

        void onCancelClick();
    }

}
