/*
 * Models one room as empty, loaded content with a possibly null room, or an error.
 */
package com.branenex.client.views.party.room

import com.branenex.client.views.party.bean.PartyRoomInfoBean

sealed class RoomState {
    object RoomEmpty : RoomState()
    data class Content(val room: PartyRoomInfoBean?) : RoomState()
    data class Error(val message: String) : RoomState()
}
