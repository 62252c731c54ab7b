package com.branenex.client.views.datausage.device

import android.view.View

/**
 * One row of the device data list: the item, who collects it, how it is used, its state, an
 * optional subtitle and the revoke action (null listener while it cannot be revoked).
 */
data class DeviceInfoItem(
    val title: String?,
    val description: String?,
    val detail: String?,
    val status: String?,
    val subtitle: String?,
    val action: String?,
    val listener: View.OnClickListener?
)
