/*
 * Shows a consent dialog that cannot be cancelled. Its text holds two tappable links, and it has
 * yes and no buttons; each tap is forwarded to an OnClickListener the caller supplies. initView
 * runs from onCreate: it sets the width, turns off cancelling, builds the styled text with two
 * ClickableSpans and binds the buttons. The dialog never dismisses itself, so the caller must
 * close it from its callbacks. setListener has to be called before the dialog is shown, because
 * every tap handler calls the listener directly.
 */
package com.branenex.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrivacyDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private TextView tv_yes, tv_no;

    /**
     * There is one callback for each tap target: the commit and cancel buttons, and the protocol
     * and privacy links in the text.
     */
    public interface OnClickListener {
        void onCommit();
        void onCancle();
        void onProtocol();
        void onPrivacy();
    }

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }


    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_layout, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) context.getResources().getDimension(R.dimen.dp_290);
        context.getResources().getDimension(R.dimen.dp_357);
        lp.width = width;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // Back presses and taps outside the dialog do not close it, so the user has to choose one
        // of the two buttons.
        setCancelable(false);
        tv_content = view.findViewById(R.id.tv_content);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("感谢使用 SPAX！ 我们非常尊重您的隐私和个人信息保护。在您使用 " +
                " SPAX  前，请认真阅读《SPAX 用户协议》及《SPAX 隐私政策》，您同意并接受全部条款后方可开始使用 SPAX。");
        spannableStringBuilder.setSpan(new ClickableSpan() {//这个类就是处理点击事件的
            @Override
            public void onClick(View widget) {
                listener.onProtocol();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links use the same fixed colour with no underline, which replaces the
                // default link styling set by super.updateDrawState.
                ds.setColor(context.getResources().getColor(R.color.color_FF3F5C));
                ds.setUnderlineText(false);
            }
        }, 48, 59, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {//这个类就是处理点击事件的
            @Override
            public void onClick(View widget) {
                listener.onPrivacy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_FF3F5C));
                ds.setUnderlineText(false);
            }
        }, 60, 71, 0);

        // LinkMovementMethod is required for the ClickableSpans to receive taps. It replaces the
        // scrolling method set earlier and, as a subclass of ScrollingMovementMethod, still lets
        // the text scroll.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the clickable spans attached to the text once it is inside the TextView.
        tv_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
