package com.branenex.client.views.datausage.userinfo

import android.view.View

/**
 * One row of the personal data list: what is collected, why, whether it was collected, its
 * value, where to change it, and the action behind the row (null when it cannot be changed).
 */
data class InfoItem(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val status: String?,
    val value: String?,
    val hint: String?,
    val listener: View.OnClickListener?
)
