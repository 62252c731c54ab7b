/*
 * Base class for main-screen tabs. It builds one HomeAlertManager per fragment the first time
 * usable page data arrives, and passes every later page's items to that same manager. onDestroy
 * releases the manager, so a later update starts a new one. The host drives reloads through
 * onTabShow, which reaches the subclass's loadData only while the fragment is added; refreshPlans
 * and releasePresenter are empty hooks for subclasses.
 */
package com.branenex.client.base.view;

import com.branenex.client.models.pojo.SFData;
import com.zennovan.frame.baseui.mvp.ViewAttachable;

import app.dialog.HomeAlertManager;

/**
 * A main-screen tab: reloads its data each time the host shows the tab again.
 */
public abstract class BaseModelHomeTabFragment<P extends ViewAttachable> extends BaseModelFragment<P> {

    private HomeAlertManager alertManager;

    /**
     * Shows the alerts (pop-ups, floating entries) that the tab's server-driven page data carries;
     * null data or a page without items shows none.
     */
    public void updateSfData(SFData sfData) {
        // The activity is checked because the manager is built from it; data that arrives while
        // the fragment has no activity is dropped.
        if (sfData == null || sfData.getItems() == null || getActivity() == null) {
            return;
        }
        // The manager is created once and reused, so repeated updates go to the same instance.
        if (alertManager == null) {
            alertManager = new HomeAlertManager(getActivity());
        }
        alertManager.showAlerts(sfData.getItems());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release means updateSfData never reuses a released
        // manager.
        if (alertManager != null) {
            alertManager.release();
            alertManager = null;
        }
    }

    /**
     * Called by the host when the user switches to this tab.
     */
    public void onTabShow() {
        // The isAdded check means loadData runs only while the fragment is attached to its
        // activity.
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
     * A tab reloads its plan data; nothing by default.
     */
    public void refreshPlans() {
    }

    /**
     * Lets a tab drop what it loaded for the previous user; nothing by default.
     */
    public void releasePresenter() {
    }
}
