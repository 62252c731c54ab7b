/*
 * Handles the two outcomes of a permission prompt: confirming shows the rejected-permission
 * dialog, and cancelling turns collection off through DeviceInfoActivity.
 */
package com.branenex.client.views.datausage.device;

import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;

public final class DeviceInfoListener implements PermissionUtils.PermissionCallback {
    @Override
    public void onConfirm() {
        PermissionDialogHelper.showRejectedDialog(DeviceInfoListener.this);
    }

    @Override
    public final void onCancel() {
        DeviceInfoActivity.disableCollection();
    }
}
