/*
 * Builds the error layout in code: a white, full-size frame with a centred column holding an image
 * and a message, and a close icon in the top start corner. The resource ids let other code find
 * the message and the close icon. imageView is only set once onCreateView has run, so
 * setErrorImage works only after the view has been created.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.ErrorView;

/**
 * The page's error state: a picture and a message (tv_error_msg, hidden until a page shows it)
 * in the middle, a close icon (img_return) at the top left; a tap elsewhere retries.
 */
public class ErrorStateView extends ErrorView {

    private ImageView imageView;

    public ErrorStateView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        Context ctx = inflater.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(ctx);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.WHITE);

        LinearLayout center = new LinearLayout(ctx);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(ctx);
        imageView.setImageResource(android.R.drawable.ic_dialog_alert);
        // The image is a fixed 96dp square above the message.
        center.addView(imageView, new LinearLayout.LayoutParams((int) (96 * density), (int) (96 * density)));
        TextView message = new TextView(ctx);
        message.setId(R.id.tv_error_msg);
        message.setText("网络异常，点击重试");
        message.setTextColor(Color.GRAY);
        // GONE means the message takes no space, so the image alone is centred until a page makes
        // the message visible.
        message.setVisibility(View.GONE);
        center.addView(message);
        root.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView close = new ImageView(ctx);
        close.setId(R.id.img_return);
        // 12dp of padding inside the 48dp box leaves a smaller icon with a 48dp touch area.
        int pad = (int) (12 * density);
        close.setPadding(pad, pad, pad, pad);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(close, new FrameLayout.LayoutParams((int) (48 * density), (int) (48 * density), Gravity.START | Gravity.TOP));
        return root;
    }

    public View getContentView() {
        return view;
    }

    @Override
    public void setErrorImage(int resId) {
        // Needs onCreateView to have run first, since that is where imageView is created.
        imageView.setImageResource(resId);
    }
}
