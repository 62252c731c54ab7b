// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Told when a popup has shown and when it has gone. */
public interface XPopupCallback {
    /**
     * Only these two events are reported; XPopup's callback has more, such as beforeShow.
     */
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
