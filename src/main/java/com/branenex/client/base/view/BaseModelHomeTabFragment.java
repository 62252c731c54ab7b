package com.branenex.client.base.view;

import com.zennovan.frame.baseui.mvp.ViewAttachable;

/**
 * A main-screen tab: reloads its data each time the host shows the tab again.
 */
public abstract class BaseModelHomeTabFragment<P extends ViewAttachable> extends BaseModelFragment<P> {

    /**
     * Called by the host when the user switches to this tab.
     */
    public void onTabShow() {
        if (isAdded()) {
            loadData();
        }
    }

    /**
     * Loads (or reloads) the tab's data.
     */
    public void loadData() {
    }

    /**
     * Lets a tab drop what it loaded for the previous user; nothing by default.
     */
    public void releasePresenter() {
    }
}
