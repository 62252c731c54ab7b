/*
 * Drives the party lobby by loading the room list for display and running the join flow for a
 * chosen room. Room lists go out through state, and a failed request falls back to a locally
 * cached copy. Join progress goes out through events as Loading, then Success or Error. A join
 * makes two requests in sequence, joining the room and then saving the camera or avatar settings.
 * Success is sent only after both succeed, and if the save fails the room is left again.
 */
package com.branenex.client.views.party.lobby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.MyApplication
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.branenex.client.views.party.bean.PartyRoomJoinRequest
import com.branenex.client.views.party.bean.PartyRoomJoinResultBean
import com.branenex.client.views.party.join.PartyJoinImageEditorDialog
import com.branenex.client.views.party.room.PartyRoomEntryParams
import app.util.PrefsUtils

class PartyLobbyViewModel : ViewModel() {

    private val mutableState = MutableLiveData<LobbyState>()
    val state: LiveData<LobbyState> = mutableState

    private val mutableEvents = MutableLiveData<PartyLobbyState>()
    val events: LiveData<PartyLobbyState> = mutableEvents

    /**
     * Holds the last list received or restored from cache. It is read by findAvailableRoom and
     * sent with each published state.
     */
    private var rooms: List<PartyRoomInfoBean> = emptyList()
    private var notice: String? = null
    /**
     * Gates publishState. Refresh clears it and either callback sets it again, so nothing is
     * published between a refresh and its response.
     */
    private var roomsLoaded = false

    private fun loadCachedRooms() {
        val cached = PrefsUtils.getList(
            MyApplication.getContext(),
            "party_lobby_room_cache",
            PartyRoomInfoBean::class.java
        )!!
        // An empty cache leaves rooms unchanged, so a failed refresh keeps the list already held.
        if (cached.isNotEmpty()) {
            rooms = cached
        }
    }

    fun refresh(showLoading: Boolean = true) {
        roomsLoaded = false
        notice = null
        if (showLoading) {
            mutableState.value = LobbyState.LobbyEmpty
        }
        fetchRooms()
    }

    private fun fetchRooms() {
        ApiManager.getInstance().getPartyHome(object : ResponseCallback<List<PartyRoomInfoBean>> {
            override fun onSucceed(code: Int, message: String?, data: List<PartyRoomInfoBean>?) {
                rooms = data ?: emptyList()
                PrefsUtils.putList(
                    MyApplication.getContext(),
                    "party_lobby_room_cache",
                    rooms
                )
                roomsLoaded = true
                publishState()
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                loadCachedRooms()
                // Any non-null notice, even this empty one, makes publishState emit Error with the
                // fallback rooms instead of Content.
                notice = ""
                roomsLoaded = true
                publishState()
            }
        })
    }

    private fun publishState() {
        if (!roomsLoaded) return
        val value = notice
        mutableState.value = if (value != null) {
            LobbyState.Error(value, rooms)
        } else {
            LobbyState.Content(rooms)
        }
    }

    fun findAvailableRoom(): PartyRoomInfoBean? {
        // Returns the first room that is not full. If all are full it returns the first room
        // anyway, and it returns null only when the list is empty.
        return rooms.firstOrNull { !it.isRoomFull } ?: rooms.firstOrNull()
    }

    fun submitSelection(selection: PartyJoinImageEditorDialog.JoinSelection) {
        if (!selection.isSuccess) {
            mutableEvents.value = PartyLobbyState.Error(selection.errorMessage.orEmpty())
            return
        }
        val roomId = selection.roomId
        if (roomId.isBlank()) {
            mutableEvents.value = PartyLobbyState.Error("")
            return
        }
        // Sent before the network call. Each callback path below ends in a Success or Error event.
        mutableEvents.value = PartyLobbyState.Loading
        val entryParams = PartyRoomEntryParams(
            cameraStatus = selection.cameraStatus,
            gender = selection.gender,
            equipmentCode = selection.equipmentCode
        )
        // With the camera on, gender and avatar code are sent as null. The entryParams built above
        // still keeps both values.
        val request = PartyRoomJoinRequest(
            roomId,
            selection.cameraStatus,
            if (selection.cameraStatus) null else selection.gender,
            if (selection.cameraStatus) null else selection.equipmentCode
        )
        ApiManager.getInstance().joinPartyRoom(
            roomId,
            request,
            object : ResponseCallback<PartyRoomJoinResultBean> {
                override fun onSucceed(code: Int, message: String?, result: PartyRoomJoinResultBean?) {
                    // A reply without a trtc object counts as failure, and no preferences are
                    // saved.
                    if (result?.trtc == null) {
                        mutableEvents.value = PartyLobbyState.Error("")
                        return
                    }
                    enterRoom(roomId, entryParams, result)
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    mutableEvents.value = PartyLobbyState.Error(message.orEmpty())
                }
            }
        )
    }

    private fun enterRoom(
        roomId: String,
        entryParams: PartyRoomEntryParams,
        result: PartyRoomJoinResultBean
    ) {
        val selectedGender = if (entryParams.cameraStatus) null else entryParams.gender
        val selectedAvatar = if (entryParams.cameraStatus) null else entryParams.equipmentCode
        ApiManager.getInstance().savePartyPreferences(
            roomId,
            selectedGender,
            selectedAvatar,
            entryParams.cameraStatus,
            null,
            if (entryParams.cameraStatus) "camera" else "avatar",
            object : ResponseCallback<Any?> {
                override fun onSucceed(code: Int, message: String?, data: Any?) {
                    mutableEvents.value = PartyLobbyState.Success(roomId, result, entryParams)
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    // Leaves the room just joined so that a failed save does not keep the user in
                    // it. Passing null means the result of leaving is not observed.
                    ApiManager.getInstance().leavePartyRoom(roomId, null)
                    mutableEvents.value = PartyLobbyState.Error(message ?: "保存派对设置失败")
                }
            }
        )
    }

    companion object {
    }
}
