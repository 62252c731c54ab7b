/*
 * A seat slot at a given index; it counts as empty when it has no member.
 */
package party.state

import com.branenex.client.views.party.bean.PartyRoomMemberBean

data class PartyRoomSeatDisplay(
    val member: PartyRoomMemberBean?,
    val index: Int
) {
    val isEmpty: Boolean
        get() = member == null
}
