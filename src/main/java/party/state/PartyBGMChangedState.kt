package party.state

import com.branenex.client.views.party.bean.PartyBGMTrackBean

/** BGM track change. */
data class PartyBGMChangedState(
    val track: PartyBGMTrackBean
)
