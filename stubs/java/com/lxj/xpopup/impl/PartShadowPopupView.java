// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that drops down below its anchor view (popupInfo.atView) across the full width: only
 * the part of the screen below the anchor is covered, so what is above stays usable.
 */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams popupLayoutParams(ViewGroup host) {
        FrameLayout.LayoutParams lp = super.popupLayoutParams(host);
        // Without an anchor this stub covers the whole content frame, where XPopup's
        // PartShadowPopupView throws instead.
        if (popupInfo.atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            host.getLocationInWindow(origin);
            lp.topMargin = Math.max(0, anchor[1] - origin[1] + popupInfo.atView.getHeight());
        }
        return lp;
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
    }
}
