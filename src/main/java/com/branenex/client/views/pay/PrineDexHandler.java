/*
 * Fetches the "pay_cancel" alerts once, when the handler is built, and keeps them.
 * cancelGlobalPayment uses those alerts and the cancelPayment flag to decide whether a payment
 * page may close. authPayment fetches the "auth_page" alerts anew on every call. Both paths hand
 * the item lists to the shared HomeAlertManager.
 */
package com.branenex.client.views.pay;

import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.SFData;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.dialog.HomeAlertManager;

/**
 * Payment hooks of the operation alerts: when a payment panel is closed without paying, the alerts
 * the server holds for the "pay_cancel" page are shown once (the panel stays open behind them);
 * after a finished training the "auth_page" alerts are fetched and shown.
 */
public class PrineDexHandler {
    private final HomeAlertManager alertManager;
    /**
     * Null until the fetch succeeds with data; stays null if it fails.
     */
    private List<CampSignUpResponseBean> cancelAlerts;
    /** True once the payment went through or the cancel alerts were shown: closing is then free. */
    private boolean cancelPayment;

    public PrineDexHandler(HomeAlertManager alertManager) {
        this.alertManager = alertManager;
        // The fetch is asynchronous, so a cancel that comes before the answer finds no alerts and
        // lets the page close.
        ApiManager.getInstance().getSfData("pay_cancel", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String msg, SFData data) {
                if (data != null) {
                    cancelAlerts = data.getItems();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }

    /**
     * Pass true after a successful payment to skip the alerts; pass false to arm them again for
     * the next cancel.
     */
    public void setCancelPayment(boolean cancelPayment) {
        this.cancelPayment = cancelPayment;
    }

    /**
     * Called when the user leaves a payment. Returns true when the page may close; false when the
     * cancel alerts were just shown instead (only the first time).
     */
    public boolean cancelGlobalPayment() {
        // Example with alerts loaded and the flag false: the first call shows the alerts and
        // returns false; the second call finds the flag set and returns true.
        if (cancelPayment || cancelAlerts == null || cancelAlerts.isEmpty()) {
            cancelPayment = true;
            return true;
        }
        cancelPayment = true;
        ApiManager.getInstance().submitPrineDex("pay_cancel", "");
        alertManager.showAlerts(cancelAlerts);
        return false;
    }

    /** Fetches and shows the alerts of the "auth_page" page. */
    public void authPayment() {
        // Nothing is cached: every call fetches again, and a failure or an empty answer shows
        // nothing.
        ApiManager.getInstance().getSfData("auth_page", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String msg, SFData data) {
                if (data != null && data.getItems() != null) {
                    alertManager.showAlerts(data.getItems());
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }
}
