package com.branenex.client.views.lottery.model

/**
 * Holds a user's id, avatar, nick_name and nameplate, none of which can change.
 */
data class WinUser(
    val id: Long,
    val avatar: String,
    val nick_name: String,
    val nameplate: String,
)
