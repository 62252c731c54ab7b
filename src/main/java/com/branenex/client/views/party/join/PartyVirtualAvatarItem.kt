/*
 * Pairs an avatar's equipment code with the drawable shown for it.
 */
package com.branenex.client.views.party.join

import androidx.annotation.DrawableRes

data class PartyVirtualAvatarItem(
    val equipmentCode: Int,
    @DrawableRes val imageRes: Int
)
