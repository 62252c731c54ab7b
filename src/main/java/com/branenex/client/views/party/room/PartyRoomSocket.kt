/*
 * Keeps one socket.io connection to the party server for a single room and session, and turns
 * server events into calls on a listener. connect builds the socket, registers a handler for each
 * event and opens it. On each connect the room is rejoined and a heartbeat loop starts on the main
 * looper. Every listener call is posted to that handler, so it runs on the main thread. disconnect
 * stops the heartbeat, sends room_leave and drops the socket, after which the emit methods do
 * nothing until connect is called again.
 */
package com.branenex.client.views.party.room

import android.os.Handler
import android.os.Looper
import app.api.ApiManager
import party.state.RoomMemberChange
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import util.Logger2

class PartyRoomSocket(
    private val roomId: String,
    private val sessionId: String,
    private val listener: PartyRoomListener?
) {

    /**
     * Every callback is delivered on the main thread. onDisconnected can come from disconnect,
     * connect_error or error events, so it may fire more than once for one loss of connection.
     */
    interface PartyRoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onError(message: String?)

        fun onRoomMemberChanged(change: RoomMemberChange?)

        fun onMemberMetrics(userId: String, calorie: Int?, durationSeconds: Int?, heartRate: String?)

        fun onEmoji(userId: String, emoji: String)

        fun onUserKicked(message: String?)
        fun onRoomClosed(message: String?)

        fun onBgmState(data: JSONObject?)
        fun onBgmChanged(data: JSONObject?)
    }

    /**
     * Is null before connect and after disconnect; each emit method uses a safe call, so calling
     * it then has no effect.
     */
    private var socket: Socket? = null
    private val handler = Handler(Looper.getMainLooper())

    // Sends a heartbeat every 30 seconds while connected
    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            sendHeartbeat()
            // The first beat is sent as soon as the connect handler posts this, and each later one
            // 30 s after the previous beat.
            handler.postDelayed(this, 30_000L)
        }
    }

    fun connect() {
        // A missing token is sent as an empty value rather than stopping the connection.
        val token = ApiManager.getInstance().getToken() ?: ""
        Logger2.log(TAG, "connect start roomId=$roomId sessionId=$sessionId")
        val options = IO.Options().apply {
            path = "/party_social/socket.io"
            transports = arrayOf("websocket")
            reconnection = true
            reconnectionAttempts = 30
            reconnectionDelay = 5000
            query = "token=$token&device_type=android&version=1.3"
            // Gives this instance its own connection, so an old room socket cannot be reused for a
            // new one.
            forceNew = true
        }

        val urlBase = ApiManager.apiHost + "/party_social"
        socket = IO.socket(urlBase, options).apply {
            on("connect") { args ->
                Logger2.log(TAG, "event=connect args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.post { listener?.onConnected() }
                // Runs on every connect, including automatic reconnects, so the server sees the
                // room rejoined each time.
                sendRoomJoin()
                // Removing first keeps a reconnect from starting a second heartbeat loop beside
                // the first.
                handler.removeCallbacks(heartbeatRunnable)
                handler.post(heartbeatRunnable)
            }
            on("disconnect") { args ->
                Logger2.log(TAG, "event=disconnect args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.removeCallbacks(heartbeatRunnable)
                handler.post { listener?.onDisconnected() }
            }
            on("connect_error") { args ->
                Logger2.log(TAG, "event=connect_error args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.removeCallbacks(heartbeatRunnable)
                handler.post { listener?.onDisconnected() }
            }

            on("room_member_changed") { args ->
                Logger2.log(TAG, "event=room_member_changed args=${args.joinToString(prefix = "[", postfix = "]")}")
                val change = parseMemberChange(args)
                Logger2.log(TAG, "event=room_member_changed parsed=${change}")
                handler.post { listener?.onRoomMemberChanged(change) }
            }

            on("member_metric_changed") { args ->
                val payload = firstJsonObject(args) ?: return@on
                val userId = payload.optString("user_id").ifBlank { return@on }
                handler.post {
                    listener?.onMemberMetrics(
                        userId = userId,
                        calorie = payload.optIntOrNull("calorie"),
                        durationSeconds = payload.optIntOrNull("duration_seconds"),
                        heartRate = payload.optNonBlankString("heart_rate")
                    )
                }
            }

            on("emoji") { args ->
                Logger2.log(TAG, "event=emoji args=${args.joinToString(prefix = "[", postfix = "]")}")
                val payload = firstJsonObject(args)
                val from = payload?.optString("user_id").orEmpty()
                val emoji = payload?.optString("emoji_type").orEmpty()
                if (from.isNotBlank() && emoji.isNotBlank()) {
                    handler.post { listener?.onEmoji(from, emoji) }
                }
            }

            on("user_kicked") { args ->
                Logger2.log(TAG, "event=user_kicked args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.post { listener?.onUserKicked(extractErrorMessage(args)) }
            }
            on("room_closed") { args ->
                Logger2.log(TAG, "event=room_closed args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.post { listener?.onRoomClosed(extractErrorMessage(args)) }
            }

            on("bgm_state") { args ->
                Logger2.log(TAG, "event=bgm_state args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.post { listener?.onBgmState(extractData(args)) }
            }
            on("bgm_changed") { args ->
                Logger2.log(TAG, "event=bgm_changed args=${args.joinToString(prefix = "[", postfix = "]")}")
                handler.post { listener?.onBgmChanged(extractData(args)) }
            }

            on("error") { args ->
                Logger2.log(TAG, "event=error args=${args.joinToString(prefix = "[", postfix = "]")}")
                // Both calls share one posted block, so onDisconnected always runs just before
                // onError for this event.
                handler.post {
                    listener?.onDisconnected()
                    listener?.onError(extractErrorMessage(args))
                }
            }
            // Inside apply this calls Socket.connect, not this class's connect, and it runs only
            // after every handler is registered.
            connect()
        }
    }

    fun sendEmoji(emoji: String) {
        Logger2.log(TAG, "emit=emoji_send roomId=$roomId sessionId=$sessionId emoji=$emoji")
        socket?.emit(
            "emoji_send", JSONObject()
                .put("room_id", roomId)
                .put("session_id", sessionId)
                .put("emoji_type", emoji)
        )
    }

    fun disconnect() {
        Logger2.log(TAG, "disconnect roomId=$roomId sessionId=$sessionId")
        // Stopping the heartbeat first keeps a queued beat from using the socket after it is set
        // to null.
        handler.removeCallbacks(heartbeatRunnable)
        Logger2.log(TAG, "emit=room_leave roomId=$roomId sessionId=$sessionId")
        socket?.emit(
            "room_leave",
            JSONObject().put("room_id", roomId).put("session_id", sessionId)
        )
        // Listeners are removed before disconnecting, so this call does not trigger
        // onDisconnected. The room_leave emit above also needs the socket still open.
        socket?.off()
        socket?.disconnect()
        socket = null
    }

    private fun sendRoomJoin() {
        Logger2.log(TAG, "emit=room_join roomId=$roomId sessionId=$sessionId")
        socket?.emit(
            "room_join",
            JSONObject().put("room_id", roomId).put("session_id", sessionId)
        )
    }

    private fun sendHeartbeat() {
        Logger2.log(TAG, "emit=heartbeat roomId=$roomId sessionId=$sessionId")
        socket?.emit(
            "heartbeat",
            JSONObject().put("room_id", roomId).put("session_id", sessionId)
        )
    }

    // Returns the nested "data" object if present, otherwise the payload itself
    private fun extractData(args: Array<out Any>): JSONObject? {
        // For example {"data":{"x":1}} gives {"x":1}, while {"x":1} gives itself back.
        val payload = firstJsonObject(args) ?: return null
        return payload.optJSONObject("data") ?: payload
    }

    private fun firstJsonObject(args: Array<out Any>): JSONObject? = args.firstOrNull() as? JSONObject

    /**
     * Tries message first, then error, and returns null if both are blank. For example
     * {"message":"","error":"full"} gives "full". A first argument that is not a JSON object is
     * returned as its string form.
     */
    private fun extractErrorMessage(args: Array<out Any>): String? {
        val first = args.firstOrNull() ?: return null
        if (first is JSONObject) {
            val message = first.optString("message").takeIf { it.isNotBlank() }
            if (message != null) return message
            val error = first.optString("error")
            return error.takeIf { it.isNotBlank() }
        }
        return first.toString()
    }

    /**
     * A missing payload or blank action gives null, and the caller still passes that null to
     * onRoomMemberChanged.
     */
    private fun parseMemberChange(args: Array<out Any>): RoomMemberChange? {
        val payload = firstJsonObject(args) ?: return null
        val action = payload.optString("action")
        if (action.isBlank()) return null
        return RoomMemberChange(
            action,
            payload.optJSONObject("member"),
            payload.optNonBlankString("kick_message")
        )
    }

    private fun JSONObject.optIntOrNull(key: String): Int? {
        // has and isNull tell an absent key or JSON null apart from a value. A present but
        // non-numeric value still goes to optInt, which gives 0 for it.
        if (!has(key) || isNull(key)) return null
        return optInt(key)
    }

    private fun JSONObject.optNonBlankString(key: String): String? {
        // A key holding only spaces, such as "  ", also gives null.
        if (!has(key) || isNull(key)) return null
        val value = optString(key)
        return value.takeIf { it.isNotBlank() }
    }

    companion object {
        private const val TAG = "[Party_Socket_Tag]"
    }
}
