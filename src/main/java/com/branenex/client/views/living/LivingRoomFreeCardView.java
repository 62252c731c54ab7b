/*
 * Short-lived notice for experience cards. Each of the three show methods sets its text and
 * restarts a single CountDownTimer, which after SHOW_MILLIS hides the view and calls onDismiss.
 * startCountdown cancels any previous timer first, so rapid calls extend the display instead of
 * stacking hides. showDefaultBackground and detaching from the window cancel the timer, and on
 * those paths onDismiss is not called.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 体验卡提示：显示文字，倒计时结束后自动消失
 */
public class LivingRoomFreeCardView extends FrameLayout {

    public interface OnFreeCardViewListener {
        void onDismiss();
    }

    private static final long SHOW_MILLIS = 5000;
    private final TextView textView;
    private OnFreeCardViewListener listener;
    private CountDownTimer countDownTimer;

    public LivingRoomFreeCardView(Context context) {
        this(context, null);
    }

    public LivingRoomFreeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setOnFreeCardViewListener(OnFreeCardViewListener listener) {
        this.listener = listener;
    }

    public void showMessage(String text) {
        textView.setText(text);
        startCountdown();
    }

    public void showTitle() {
        textView.setText("已开通会员，可完整跟练");
        startCountdown();
    }

    public void showDefaultBackground() {
        stopCountdown();
        textView.setText("");
        setVisibility(GONE);
    }

    public void refresh() {
        textView.setText("体验卡使用成功");
        startCountdown();
    }

    private void startCountdown() {
        // Cancelling first means an older timer's onFinish can no longer hide a newer message.
        stopCountdown();
        setVisibility(VISIBLE);
        // The 1000 ms interval only drives empty ticks; the visible effect comes from onFinish
        // after 5000 ms.
        countDownTimer = new CountDownTimer(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setVisibility(GONE);
                if (listener != null) listener.onDismiss();
            }
        }.start();
    }

    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending onFinish from changing the view or calling the listener after the view
        // has left the window.
        stopCountdown();
        super.onDetachedFromWindow();
    }
}
