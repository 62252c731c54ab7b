/*
 * Overlay that shows a loading, retry or error message over the live room and forwards clicks and
 * page commands to up to two listeners. The errorShowing flag is the shared state: loading clears
 * it, retrying and errors set it, and a tap on the message triggers a refresh only while it is
 * set. dispatchAction is the static entry point for string commands. For close, confirm/buy_card
 * and refresh it notifies both listeners, LiveErrorViewListener first, while payment reaches only
 * LiveErrorViewListener.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.branenex.client.models.pojo.FeatureFlagBean;

/**
 * 直播间加载/错误/购买引导的遮罩层
 */
public class LivingRoomErrorView extends FrameLayout {

    public interface Listener {
        void onBack();

        void onBuyCard();

        void onError(String message);

        void onRefresh();
    }

    public interface LiveErrorViewListener {
        void onClose();

        void onConfirm();

        void onPayment(String type);

        void onRefresh();
    }

    private final TextView messageView;
    /**
     * Both listener fields are optional and independent. Each setLiveErrorViewListener overload
     * fills one of them, so a caller may register either or both.
     */
    private Listener listener;
    private LiveErrorViewListener liveListener;
    private FragmentManager fragmentManager;
    private boolean errorShowing;

    public LivingRoomErrorView(Context context) {
        this(context, null);
    }

    public LivingRoomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Tapping the text asks for a refresh, but refresh() ignores the tap unless an error or
        // retry prompt is on screen.
        messageView.setOnClickListener(v -> refresh());
        setVisibility(GONE);
    }

    public void setLiveErrorViewListener(Listener listener) {
        this.listener = listener;
    }

    public void setLiveErrorViewListener(LiveErrorViewListener listener) {
        this.liveListener = listener;
    }

    /**
     * 错误页（网页）所在的 FragmentManager
     */
    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getAttachedFragmentManager() {
        return fragmentManager;
    }

    public void showLoading() {
        errorShowing = false;
        messageView.setText("加载中...");
        setVisibility(VISIBLE);
    }

    public void showRetrying() {
        errorShowing = true;
        messageView.setText("加载失败，点击重试");
        setVisibility(VISIBLE);
    }

    public void showError(String message) {
        errorShowing = true;
        messageView.setText(message);
        setVisibility(VISIBLE);
        // The Listener is told after the view is already visible; LiveErrorViewListener has no
        // error callback, so it is not informed.
        if (listener != null) listener.onError(message);
    }

    public boolean isErrorShowing() {
        // Both checks are needed because hide() makes the view GONE without clearing errorShowing,
        // so a hidden error is not reported as showing.
        return errorShowing && getVisibility() == VISIBLE;
    }

    public void hideError() {
        errorShowing = false;
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void refresh() {
        // This guard keeps taps on the loading text from starting another load.
        if (!errorShowing) return;
        if (liveListener != null) liveListener.onRefresh();
        if (listener != null) listener.onRefresh();
    }

    /**
     * 错误页网页发来的命令：close 关闭、confirm/buy_card 购买体验卡、payment 开通会员（参数为类型）、refresh 刷新
     */
    public static void dispatchAction(LivingRoomErrorView view, FeatureFlagBean featureFlag, String cmd, String param) {
        // A null view or command is ignored, and an unknown command falls through to default and
        // does nothing.
        if (view == null || cmd == null) return;
        switch (cmd) {
            case "close":
                if (view.liveListener != null) view.liveListener.onClose();
                if (view.listener != null) view.listener.onBack();
                break;
            case "confirm":
            case "buy_card":
                if (view.liveListener != null) view.liveListener.onConfirm();
                if (view.listener != null) view.listener.onBuyCard();
                break;
            case "payment":
                if (view.liveListener != null) view.liveListener.onPayment(param);
                break;
            case "refresh":
                // The flag is forced on first so refresh() passes its guard even when only the
                // loading text, or nothing, is on screen. It then stays set until showLoading or
                // hideError clears it.
                view.errorShowing = true;
                view.refresh();
                break;
            default:
                break;
        }
    }
}
