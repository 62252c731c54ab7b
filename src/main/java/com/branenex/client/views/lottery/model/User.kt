/*
 * Holds a user's id, avatar and nick_name, none of which can change.
 */
package com.branenex.client.views.lottery.model

data class User(
    val id: Long,
    val avatar: String,
    val nick_name: String,
)
