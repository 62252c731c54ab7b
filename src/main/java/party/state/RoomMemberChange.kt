package party.state

import org.json.JSONObject

/** Change of a room member. */
data class RoomMemberChange(
    val action: String,
    val member: JSONObject?,
    val kickMessage: String?
)
