/*
 * Models the lobby as empty, a room list, or an error that still carries a room list.
 */
package com.branenex.client.views.party.lobby

import com.branenex.client.views.party.bean.PartyRoomInfoBean

sealed class LobbyState {
    object LobbyEmpty : LobbyState()
    data class Content(val rooms: List<PartyRoomInfoBean>) : LobbyState()
    data class Error(val message: String, val rooms: List<PartyRoomInfoBean>) : LobbyState()
}
