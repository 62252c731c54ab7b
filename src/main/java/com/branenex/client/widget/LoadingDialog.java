/*
 * Non-cancelable dialog that shows the dialog_loading layout centered over a lightly dimmed
 * screen, using the TransparentDialog theme.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.branenex.client.R;

public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Back key and outside touches do nothing, so code must dismiss the dialog when loading
        // ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // 0x33 / 0xff is 51/255, a dim amount of exactly 0.2.
        lp.dimAmount = (float)0x33 / 0xff;
        getWindow().setAttributes(lp);
        progressBar = findViewById(R.id.progress);
    }
}
