// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup laid over the activity's content. Its content comes from getImplLayoutId(); a tap
 * outside the content dismisses it. onCreate runs before the first show (and again after a
 * dismiss when isDestroyOnDismiss is set), onShow/onDismiss after each show and dismiss.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout of the popup's content; -1 for none. */
    protected int getImplLayoutId() {
        return -1;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Where the popup sits in the activity's content frame; a subclass may narrow it. */
    protected FrameLayout.LayoutParams popupLayoutParams(ViewGroup host) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Where the content sits inside the popup. */
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
    }

    /**
     * Attaches at once with no show or shadow animation, unlike XPopup, which animates both.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activity();
        if (activity == null) return this;
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (!created) {
            removeAllViews();
            if (getImplLayoutId() != -1) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addView(contentView, contentLayoutParams());
            }
            created = true;
            onCreate();
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? 0x7F000000 : 0);
        host.addView(this, popupLayoutParams(host));
        showing = true;
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    /**
     * Detaches, then calls onDismiss and the callback before returning; XPopup runs its dismiss
     * animation first.
     */
    public void dismiss() {
        if (!showing) return;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        showing = false;
        if (popupInfo.isDestroyOnDismiss) created = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    /**
     * Every lift outside the content dismisses and the back key is ignored, unlike XPopup, where
     * isDismissOnTouchOutside and isDismissOnBackPressed decide.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean inContent = contentView != null && event.getX() >= contentView.getLeft()
                    && event.getX() < contentView.getRight() && event.getY() >= contentView.getTop()
                    && event.getY() < contentView.getBottom();
            if (!inContent) dismiss();
        }
        return true;
    }
}
