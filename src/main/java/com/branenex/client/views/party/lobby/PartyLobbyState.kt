/*
 * Models the outcome of one join attempt, sent as one-off events. It is either in progress, a
 * success carrying the room id, server result and entry settings, or a failure with a message.
 */
package com.branenex.client.views.party.lobby

import com.branenex.client.views.party.bean.PartyRoomJoinResultBean
import com.branenex.client.views.party.room.PartyRoomEntryParams

sealed class PartyLobbyState {
    object Loading : PartyLobbyState()

    data class Success(
        val requestedRoomId: String,
        val result: PartyRoomJoinResultBean,
        val entryParams: PartyRoomEntryParams
    ) : PartyLobbyState()

    data class Error(val message: String) : PartyLobbyState()
}
