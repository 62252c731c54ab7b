// Stand-in for EasyGuide (not served by Maven): only the members this app calls.
package com.yuyh.library.support;

import android.view.View;

/** Told when a guide shows, when it goes away, and when a highlighted view is tapped. */
public interface OnStateChangedListener {
    void onShow();

    void onDismiss();

    void onHeightlightViewClick(View view);
}
