/*
 * EventBus message posted when PaymentSuccessDialog closes; it carries one boolean fixed at
 * construction.
 */
package com.branenex.client.views.pay;

public class RefreshPayEvent {
    private boolean isReresh;

    public boolean isReresh() {
        return isReresh;
    }

    public RefreshPayEvent(boolean isReresh) {
        this.isReresh = isReresh;
    }
}
