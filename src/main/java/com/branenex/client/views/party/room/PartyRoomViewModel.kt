/*
 * Holds the state of one party room screen and publishes it as read-only LiveData backed by
 * private mutable fields. enterRoom stores the room context once, seeds default emojis and 18
 * empty seats, loads room info and opens the room socket; room info, in both its callbacks, then
 * loads the grid members. Socket events and REST callbacks write into the same LiveData fields,
 * and a main-looper Handler runs both a one-second tick and a 300 ms debounced grid refresh. Three
 * reconnect flags (socket, info, grid) are OR-ed into one reconnecting value. leaveRoom and
 * onCleared disconnect the socket and stop the timer.
 */
package com.branenex.client.views.party.room

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiManager
import app.api.ResponseCallback
import util.Logger2
import com.branenex.client.views.party.bean.PartyBGMTrackBean
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.branenex.client.views.party.bean.PartyRoomInfoResultBean
import com.branenex.client.views.party.bean.PartyRoomMemberBean
import com.branenex.client.views.party.bean.PartyRoomTRTCBean
import com.branenex.frame.util.parser.JsonUtil
import party.state.PartyBGMChangedState
import party.state.PartyBGMInitialState
import party.state.PartyMemberMetricUpdate
import party.state.PartyRoomSeatDisplay
import party.state.RoomMemberChange
import org.json.JSONObject

/**
 * 房间页 ViewModel。
 *
 * 负责房间信息、宫格成员、成员列表、TRTC 信息和 socket 事件的统一状态流转。
 */
class PartyRoomViewModel : ViewModel() {

    companion object {
        /**
         * 默认的表情列表，接口返回非空列表时会被替换。
         */
        private val reactionEmojis = listOf("👏", "🔥", "💪", "❤️", "😂", "🎉")
    }

    private val roomStateData = MutableLiveData<RoomState>()
    private val memberSlotsData = MutableLiveData<List<PartyRoomSeatDisplay>>()
    private val emojiListData = MutableLiveData<List<String>>()
    private val memberCountData = MutableLiveData<Int>()
    /**
     * Carries null when a leave finishes without a message (success or blank room), and a text for
     * a failed leave, a kick, a room close or a self-leave kick message.
     */
    private val toastData = MutableLiveData<String?>()
    /**
     * Pulsed once per second by tickRunnable, which starts after the first successful grid load.
     */
    private val tickData = MutableLiveData<Unit>()
    private val memberListStateData = MutableLiveData<MemberState>()
    private val vitalsData = MutableLiveData<PartyMemberMetricUpdate>()
    private val gridLoadedData = MutableLiveData<Unit>()
    /**
     * Receives only emojis whose sender differs from the resolved self user id.
     */
    private val emojiEventData = MutableLiveData<String?>()
    private val reconnectingData = MutableLiveData<Boolean>()
    private val roomInfoData = MutableLiveData<PartyBGMInitialState>()
    private val bgmTrackStateData = MutableLiveData<PartyBGMChangedState>()

    val roomState: LiveData<RoomState> = roomStateData
    val memberSlots: LiveData<List<PartyRoomSeatDisplay>> = memberSlotsData
    val emojiList: LiveData<List<String>> = emojiListData
    val memberCount: LiveData<Int> = memberCountData
    val toast: LiveData<String?> = toastData
    val tick: LiveData<Unit> = tickData
    val memberListState: LiveData<MemberState> = memberListStateData
    val vitals: LiveData<PartyMemberMetricUpdate> = vitalsData
    val gridLoaded: LiveData<Unit> = gridLoadedData
    val emojiEvent: LiveData<String?> = emojiEventData
    val reconnecting: LiveData<Boolean> = reconnectingData
    val roomInfo: LiveData<PartyBGMInitialState> = roomInfoData
    val bgmTrackState: LiveData<PartyBGMChangedState> = bgmTrackStateData

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms, so it keeps firing until stopTimer removes it; startTimer's
     * timerRunning guard keeps a second chain from doubling the rate.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            tickData.value = Unit
            handler.postDelayed(this, 1000L)
        }
    }
    private val gridRefreshRunnable = Runnable {
        loadGridMembers()
    }
    private var roomClient: PartyRoomSocket? = null

    /**
     * Each flag is true while its source last failed; it is cleared only by a later success of
     * that same source.
     */
    private var reconnectingRoom = false
    private var reconnectingInfo = false
    private var reconnectingGrid = false

    private var timerRunning = false
    /**
     * gridLoading marks a request in flight; gridRefreshPending remembers that at least one more
     * load was asked for meanwhile, so any number of such calls collapse into one follow-up.
     */
    private var gridLoading = false
    private var gridRefreshPending = false

    /**
     * A blank roomId means no room has been entered; enterRoom, the loaders and connectRoomClient
     * all check it.
     */
    private var roomId: String = ""
    private var sessionId: String = ""
    private var trtcInfo: PartyRoomTRTCBean? = null
    private var entryParams: PartyRoomEntryParams = PartyRoomEntryParams()

    val currentRoomId: String
        get() = roomId

    fun getEntryParams(): PartyRoomEntryParams = entryParams

    /**
     * 进入房间后一次性装载房间依赖上下文。
     */
    fun enterRoom(
        roomId: String,
        sessionId: String,
        trtcInfo: PartyRoomTRTCBean?,
        entryParams: PartyRoomEntryParams
    ) {
        // Once a non-blank roomId is stored, later calls are ignored even for another room; a
        // blank roomId argument leaves the guard open.
        if (this.roomId.isNotBlank()) {
            return
        }
        this.roomId = roomId
        this.sessionId = sessionId
        this.trtcInfo = trtcInfo
        this.entryParams = entryParams
        // Seeds the defaults before any network reply, so the grid shows 18 empty seats at once.
        emojiListData.value = reactionEmojis
        memberSlotsData.value = buildSeatList(emptyList())
        loadRoomInfo()
        // Skipped inside connectRoomClient when sessionId is blank; then no socket events arrive
        // and sendEmoji does nothing.
        connectRoomClient()
    }

    /**
     * 手动离开房间时需要同时清理 socket 和 timer，并通知服务端。
     */
    fun leaveRoom() {
        // Read before teardown; roomId itself is not reset here.
        val currentRoomId = roomId
        roomClient?.disconnect()
        roomClient = null
        stopTimer()
        // With no room there is nothing to tell the server, so the null toast is emitted directly.
        if (currentRoomId.isBlank()) {
            toastData.value = null
            return
        }
        ApiManager.getInstance().leavePartyRoom(currentRoomId, object : ResponseCallback<Any> {
            override fun onSucceed(code: Int, msg: String?, body: Any?) {
                toastData.value = null
            }

            override fun onFailed(code: Int, msg: String?, body: Any?) {
                toastData.value = msg
            }
        })
    }

    /**
     * 成员列表的独立刷新入口。
     */
    fun refreshMembers(showLoading: Boolean = true) {
        if (roomId.isBlank()) {
            memberListStateData.value = MemberState.Error("房间信息异常")
            return
        }
        // MembersEmpty serves as the loading state; with showLoading false the previous state
        // stays until the reply replaces it.
        if (showLoading) {
            memberListStateData.value = MemberState.MembersEmpty
        }
        // Same endpoint as loadGridMembers but with "duration"; the result only feeds
        // memberListState, never the seats or the count.
        ApiManager.getInstance().getPartyRoomMembers(roomId, "duration", object : ResponseCallback<List<PartyRoomMemberBean>> {
            override fun onSucceed(code: Int, msg: String?, body: List<PartyRoomMemberBean>?) {
                memberListStateData.value = MemberState.Content(body ?: emptyList())
            }

            override fun onFailed(code: Int, msg: String?, body: Any?) {
                memberListStateData.value = MemberState.Error(msg ?: "网络不稳定")
            }
        })
    }

    /**
     * 宫格接口负责驱动宫格位和成员计数。
     */
    fun loadGridMembers() {
        if (roomId.isBlank()) {
            return
        }
        // Three calls during one in-flight load yield a single extra load, scheduled 300 ms after
        // the response by flushGridRefreshPending.
        if (gridLoading) {
            gridRefreshPending = true
            return
        }
        gridLoading = true
        ApiManager.getInstance().getPartyRoomMembers(roomId, "grid", object : ResponseCallback<List<PartyRoomMemberBean>> {
            override fun onSucceed(code: Int, msg: String?, body: List<PartyRoomMemberBean>?) {
                setReconnectingGrid(false)
                gridLoading = false
                val members = body ?: emptyList()
                memberSlotsData.value = buildSeatList(members)
                // Counts every returned member, including any beyond the 18 seats, and overwrites
                // the totalMemberCount set by loadRoomInfo; e.g. a total of 25 with 20 grid
                // members shows 25, then 20.
                memberCountData.value = members.size
                gridLoadedData.value = Unit
                // Only the first success starts the tick; later calls hit the timerRunning guard.
                startTimer()
                flushGridRefreshPending()
            }

            override fun onFailed(code: Int, msg: String?, body: Any?) {
                setReconnectingGrid(true)
                gridLoading = false
                // Keeps the last seat list on failure and builds empty seats only when none exists
                // yet.
                memberSlotsData.value = memberSlotsData.value ?: emptySeatList()
                flushGridRefreshPending()
            }
        })
    }

    /**
     * 加载房间主信息、表情列表和房间基础状态。
     */
    fun loadRoomInfo() {
        if (roomId.isBlank()) {
            roomStateData.value = RoomState.Error("房间信息异常")
            return
        }
        // RoomEmpty is published as the loading state before the request.
        roomStateData.value = RoomState.RoomEmpty
        ApiManager.getInstance().getPartyRoomInfo(roomId, object : ResponseCallback<PartyRoomInfoResultBean> {
            override fun onSucceed(code: Int, msg: String?, body: PartyRoomInfoResultBean?) {
                setReconnectingInfo(false)
                // An empty or missing server emoji list keeps the current list.
                body?.emojis?.takeIf { list -> list.isNotEmpty() }?.let { emojiListData.value = it }
                body?.room?.let { room -> setTotalMemberCount(room) }
                // Pairs the room with the response's serverTime for the BGM initial state; no room
                // means no emission.
                body?.room?.let { room -> roomInfoData.value = PartyBGMInitialState(room, body.serverTime) }
                // Both callbacks start the grid load, so seats still fill when room info fails.
                loadGridMembers()
                // Content may wrap a null room when the body or its room is missing.
                roomStateData.value = RoomState.Content(body?.room)
            }

            override fun onFailed(code: Int, msg: String?, body: Any?) {
                setReconnectingInfo(true)
                loadGridMembers()
                roomStateData.value = RoomState.Error(msg ?: "网络不稳定")
            }
        })
    }

    /**
     * 表情事件统一委托给 socket 层。
     */
    fun sendEmoji(emoji: String) {
        // Does nothing while no socket exists, e.g. before enterRoom or after leaveRoom.
        roomClient?.sendEmoji(emoji)
    }

    override fun onCleared() {
        roomClient?.disconnect()
        roomClient = null
        // Drops a queued debounced refresh so no grid request starts after clearing.
        handler.removeCallbacks(gridRefreshRunnable)
        stopTimer()
        super.onCleared()
    }

    private fun connectRoomClient() {
        // Both ids are required; otherwise roomClient stays null.
        if (roomId.isBlank() || sessionId.isBlank()) {
            return
        }
        roomClient = PartyRoomSocket(roomId, sessionId, object : PartyRoomSocket.PartyRoomListener {
            override fun onConnected() {
                setReconnectingRoom(false)
            }

            override fun onDisconnected() {
                setReconnectingRoom(true)
            }

            override fun onError(message: String?) {
                setReconnectingRoom(true)
                // Besides raising the socket reconnect flag, replaces the room state with an
                // error.
                roomStateData.value = RoomState.Error(message ?: "网络不稳定")
            }

            override fun onRoomMemberChanged(change: RoomMemberChange?) {
                // A self leave with a kick message is shown as a toast and needs no refresh; every
                // other change schedules a debounced grid load.
                if (handleLeaveChange(change)) {
                    return
                }
                postGridRefresh()
            }

            override fun onEmoji(userId: String, emoji: String) {
                // Hides the echo of the user's own emoji.
                if (userId != resolveSelfUserId()) {
                    emojiEventData.value = emoji
                }
            }

            override fun onUserKicked(message: String?) {
                toastData.value = message ?: "你已离开房间"
            }

            override fun onRoomClosed(message: String?) {
                toastData.value = message ?: "房间已关闭"
            }

            override fun onBgmChanged(data: JSONObject?) {
                val bgmTrack = parseBgmTrack(data)
                if (bgmTrack != null) {
                    bgmTrackStateData.value = PartyBGMChangedState(bgmTrack)
                } else {
                    Logger2.log("[Party_BGM_Tag] bgm_changed skip reason=no_current_track data=$data")
                }
            }

            override fun onBgmState(data: JSONObject?) {
                Logger2.log("[Party_BGM_Tag] bgm_state data=$data")
            }

            override fun onMemberMetrics(userId: String, calorie: Int?, durationSeconds: Int?, heartRate: String?) {
                updateMemberVitals(userId, calorie, durationSeconds, heartRate)
            }
        })
        roomClient?.connect()
    }

    /**
     * Returns true only for action "leave" whose member is absent or parses to the self user, and
     * which has a non-null kickMessage. Example: leave, member null, kickMessage "x" gives toast
     * "x" and true; a member JSON that fails to parse gives false.
     */
    private fun handleLeaveChange(change: RoomMemberChange?): Boolean {
        if (change == null) {
            return false
        }
        if (change.action != "leave") {
            return false
        }
        val member = if (change.member != null) {
            JsonUtil.getInstance().fromJson(change.member.toString(), PartyRoomMemberBean::class.java)
        } else {
            null
        }
        if (change.member != null && member == null) {
            return false
        }
        if (member != null && !isSelfUser(member)) {
            return false
        }
        val message = change.kickMessage
        if (message == null) {
            return false
        }
        toastData.value = message
        return true
    }

    private fun isSelfUser(member: PartyRoomMemberBean): Boolean {
        val selfUserId = resolveSelfUserId()
        // A blank self id never matches, so a member with a blank userId is not taken as self.
        return selfUserId.isNotBlank() && member.userId == selfUserId
    }

    private fun resolveSelfUserId(): String {
        val currentList = memberSlotsData.value.orEmpty()
        // Prefers the seat flagged isSelfMember and falls back to the ApiManager user id; the
        // result can still be blank.
        val selfMemberUserId = currentList.firstOrNull { seat -> seat.member?.isSelfMember == true }?.member?.userId.orEmpty()
        if (selfMemberUserId.isNotBlank()) {
            return selfMemberUserId
        }
        return ApiManager.getInstance().userId.orEmpty()
    }

    /**
     * 宫格刷新限流，避免 socket 事件密集时连续打接口。
     */
    private fun postGridRefresh() {
        // Removing before posting makes a burst of events within 300 ms collapse into one load,
        // fired 300 ms after the last event.
        handler.removeCallbacks(gridRefreshRunnable)
        handler.postDelayed(gridRefreshRunnable, 300L)
    }

    private fun flushGridRefreshPending() {
        if (!gridRefreshPending) {
            return
        }
        // Cleared before posting so a later in-flight call can set it again.
        gridRefreshPending = false
        postGridRefresh()
    }

    /**
     * BGM 事件既可能直接携带 `current_bgm_track`，
     * 也可能只能靠房间快照再落一次兜底。
     */
    private fun parseBgmTrack(data: JSONObject?): PartyBGMTrackBean? {
        if (data == null) {
            return null
        }
        // Lookup order: a direct current_bgm_track, then a nested room object, then the payload
        // itself parsed as a room; null when none yields a track.
        val direct = data.optJSONObject("current_bgm_track")
        if (direct != null) {
            return JsonUtil.getInstance().fromJson(direct.toString(), PartyBGMTrackBean::class.java)
        }
        val roomObject = data.optJSONObject("room")
        if (roomObject != null) {
            return JsonUtil.getInstance().fromJson(roomObject.toString(), PartyRoomInfoBean::class.java)?.currentBgmTrack
        }
        return JsonUtil.getInstance().fromJson(data.toString(), PartyRoomInfoBean::class.java)?.currentBgmTrack
    }

    private fun setReconnectingRoom(value: Boolean) {
        reconnectingRoom = value
        updateReconnectingState()
    }

    private fun setReconnectingInfo(value: Boolean) {
        reconnectingInfo = value
        updateReconnectingState()
    }

    private fun setReconnectingGrid(value: Boolean) {
        reconnectingGrid = value
        updateReconnectingState()
    }

    /**
     * 三类异常任何一个仍然存在，都整体视为“房间处于重连中”。
     */
    private fun updateReconnectingState() {
        // Example: socket connected and info loaded but the last grid load failed still gives true
        // until a grid load succeeds.
        reconnectingData.value = reconnectingRoom || reconnectingInfo || reconnectingGrid
    }

    private fun startTimer() {
        if (timerRunning) {
            return
        }
        timerRunning = true
        handler.postDelayed(tickRunnable, 1000L)
    }

    private fun stopTimer() {
        if (!timerRunning) {
            return
        }
        timerRunning = false
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * 宫格固定 18 个座位，成员不足的位置为空。
     */
    private fun buildSeatList(members: List<PartyRoomMemberBean>): List<PartyRoomSeatDisplay> {
        val list = ArrayList<PartyRoomSeatDisplay>()
        // Members past index 17 are dropped from the seats; each seat keeps its index, and short
        // lists leave trailing null members.
        for (index in 0 until 18) {
            val member = if (index < members.size) members[index] else null
            list.add(PartyRoomSeatDisplay(member, index))
        }
        return list
    }

    private fun emptySeatList(): List<PartyRoomSeatDisplay> {
        return buildSeatList(emptyList())
    }

    /**
     * socket 推来的体征数据只覆盖当前已在位的成员，
     * 不足的字段沿用成员对象上已有的最近值。
     */
    private fun updateMemberVitals(userId: String, calorie: Int?, durationSeconds: Int?, heartRate: String?) {
        // Blank ids are ignored, so neither the seats nor vitals change.
        if (userId.isBlank()) {
            return
        }
        val currentList = memberSlotsData.value
        // Stays null when no seat list exists yet, and the seat LiveData is then set to null.
        var updated: ArrayList<PartyRoomSeatDisplay>? = null
        if (currentList != null) {
            updated = ArrayList<PartyRoomSeatDisplay>(currentList.size)
            for (seat in currentList) {
                val member = seat.member
                updated.add(
                    if (member != null && member.userId == userId) {
                        // Stats are applied to the result of member.copy(), so the member held in
                        // the previous list is not mutated by applyMemberStats.
                        seat.copy(member = applyMemberStats(member.copy(), calorie, durationSeconds, heartRate))
                    } else {
                        seat
                    }
                )
            }
        }
        // Publishes a new list instance, so observers see a change even though unmatched seats are
        // reused.
        memberSlotsData.value = updated
        // Emitted whether or not the user currently sits in a seat.
        vitalsData.value = PartyMemberMetricUpdate(userId, calorie, durationSeconds, heartRate)
    }

    private fun setTotalMemberCount(room: PartyRoomInfoBean) {
        // A missing total counts as 0.
        memberCountData.value = room.totalMemberCount ?: 0
    }

    private fun applyMemberStats(
        member: PartyRoomMemberBean,
        calorie: Int?,
        durationSeconds: Int?,
        heartRate: String?
    ): PartyRoomMemberBean {
        // Each null argument leaves that field's previous value in place; e.g. calorie 120 with
        // null heart rate updates only lastCalorie.
        if (calorie != null) {
            member.lastCalorie = calorie
        }
        if (durationSeconds != null) {
            member.lastDurationSeconds = durationSeconds
        }
        if (heartRate != null) {
            member.lastHeartRate = heartRate
        }
        return member
    }
}
