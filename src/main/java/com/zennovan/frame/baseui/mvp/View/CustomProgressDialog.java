/*
 * Shows a dialog built from the customprogressdialog layout, centered in its window, with the
 * given message put in its loading text view; the two-argument constructor applies the
 * CustomProgressDialog style.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.capture.screen.spaxui.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String strMessage) {
        this(context, R.style.CustomProgressDialog, strMessage);
    }
    
    public CustomProgressDialog(Context context, int theme, String strMessage){
        super(context, theme);
        setContentView(R.layout.customprogressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // If the layout has no view with this id, the message is simply not shown.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    }
}
