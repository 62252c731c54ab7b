package party.state

import com.branenex.client.views.party.bean.PartyRoomInfoBean

/** Initial BGM state of a room together with the server time. */
data class PartyBGMInitialState(
    val room: PartyRoomInfoBean,
    val serverTime: String?
)
