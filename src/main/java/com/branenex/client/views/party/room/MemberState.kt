/*
 * Models the room's member list as empty, loaded members, or an error message.
 */
package com.branenex.client.views.party.room

import com.branenex.client.views.party.bean.PartyRoomMemberBean

sealed class MemberState {
    object MembersEmpty : MemberState()
    data class Content(val members: List<PartyRoomMemberBean>) : MemberState()
    data class Error(val message: String) : MemberState()
}
