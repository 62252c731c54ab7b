/*
 * Builds its own vertical layout of title, message and button views in the constructor and
 * installs it as the content. The text setters therefore only change those views, and they work
 * whether or not the dialog is showing. The title view starts hidden and appears only for
 * non-empty text.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-button tip dialog: an optional title, a message and one button. Texts may be set before or
 * after show(); the button runs its listener (typically dismiss).
 */
public class TipDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView buttonView;
    private OnButtonClickListener onButtonClickListener;

    public TipDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setPadding(0, pad, 0, pad);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick();
            } else {
                // With no listener the button closes the dialog; a listener replaces this, so it
                // must dismiss the dialog itself when it should close.
                dismiss();
            }
        });
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttonView);
        setContentView(root);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null or empty text hides the view, so no blank line is left above the message.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the standard Dialog title into the layout's title view; super is not called, so
        // the window's own title is left unchanged.
        setTitleText(title == null ? null : title.toString());
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setButtonText(String text) {
        buttonView.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
