// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** How a popup is shown, as set through XPopup.Builder. */
public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public XPopupCallback xPopupCallback;
}
