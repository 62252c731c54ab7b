/*
 * Plays a party room's background track through a Tencent audio effect manager fetched on demand
 * from the provider. A track change starts at zero, while room info starts at an offset computed
 * from server times. If the provider returns null, the request is stored and replayed when the
 * caller invokes resumePending. One music ID is tracked at a time: each play stops the previous
 * track and registers an observer that applies the mute volume on start. Mute state carries over
 * between tracks and is applied to the current ID immediately.
 */
package party.state

import com.branenex.client.views.party.bean.PartyBGMTrackBean
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.tencent.liteav.audio.TXAudioEffectManager
import util.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Plays the party room's BGM tracks through the Tencent audio effect manager. */
class PartyBGMPlayer(
    initialEnabled: Boolean?,
    private val audioEffectManagerProvider: () -> TXAudioEffectManager?
) {
    /**
     * Request held while the manager is unavailable; a newer pending play overwrites an older one,
     * so only the latest survives.
     */
    private data class PendingPlay(
        val track: PartyBGMTrackBean,
        val startSeconds: Int,
        val source: String
    )

    private var playingMusicId: Int? = null
    private var pendingPlay: PendingPlay? = null
    /**
     * Muted only when initialEnabled is exactly false; both null and true start unmuted.
     */
    private var muted: Boolean = initialEnabled == false

    val isMuted: Boolean
        get() = muted

    fun onBgmChanged(track: PartyBGMTrackBean?) {
        if (track == null) {
            Logger2.log("[Party_BGM_Tag] bgm_changed skip reason=no_current_track")
            return
        }
        play(track = track, startSeconds = 0, source = "bgm_changed")
    }

    fun onRoomInfo(room: PartyRoomInfoBean?, serverTime: String?) {
        val track = room?.currentBgmTrack
        if (room == null || track == null) {
            Logger2.log("[Party_BGM_Tag] initial skip reason=no_current_track")
            return
        }
        play(
            track = track,
            startSeconds = computePositionSeconds(room, serverTime),
            source = "room_info"
        )
    }

    fun resumePending() {
        val pending = pendingPlay ?: return
        pendingPlay = null
        play(pending.track, pending.startSeconds, pending.source)
    }

    fun setMuted(isMuted: Boolean) {
        muted = isMuted
        val musicId = playingMusicId ?: return
        // 60 is the unmuted playout level here and in onStart; with nothing playing only the flag
        // changes, and the next onStart applies it.
        audioEffectManagerProvider()?.setMusicPlayoutVolume(musicId, if (muted) 0 else 60)
        Logger2.log("[Party_BGM_Tag] setMuted muted=$muted musicID=$musicId")
    }

    fun stop() {
        // Cleared even when nothing is playing, so a later resumePending cannot restart music
        // after stop.
        pendingPlay = null
        val musicId = playingMusicId ?: return
        audioEffectManagerProvider()?.let { manager ->
            manager.setMusicPlayoutVolume(musicId, 0)
            manager.setMusicObserver(musicId, null)
            manager.stopPlayMusic(musicId)
        }
        Logger2.log("[Party_BGM_Tag] stop musicID=$musicId")
        playingMusicId = null
    }

    private fun play(track: PartyBGMTrackBean, startSeconds: Int, source: String) {
        val audioUrl = track.audioUrl?.takeIf { it.isNotBlank() }
        if (audioUrl == null) {
            Logger2.log(
                "[Party_BGM_Tag] play skip source=$source reason=empty_audio_url trackID=${track.id ?: "-1"}"
            )
            return
        }
        val manager = audioEffectManagerProvider()
        if (manager == null) {
            // The engine is not ready yet; keep the request until resumePending is called.
            pendingPlay = PendingPlay(track, startSeconds, source)
            Logger2.log("[Party_BGM_Tag] play pending source=$source trackID=${track.id ?: "-1"}")
            return
        }

        // The previous ID is stopped even when the new track maps to the same ID, so that track
        // restarts from startSeconds.
        playingMusicId?.let { oldMusicId ->
            manager.setMusicObserver(oldMusicId, null)
            manager.stopPlayMusic(oldMusicId)
        }
        // Tracks whose id is null or not numeric, such as "abc", all share ID 1001.
        val musicId = track.id?.toIntOrNull() ?: 1001
        // Assigned before startPlayMusic so that onStart for this ID passes the check in the
        // observer.
        playingMusicId = musicId
        val param = TXAudioEffectManager.AudioMusicParam(musicId, audioUrl).apply {
            loopCount = 0
            publish = false
            // Offset in milliseconds, e.g. startSeconds 75 gives 75000.
            startTimeMS = startSeconds * 1000L
        }
        manager.setMusicObserver(
            musicId,
            object : TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(playId: Int, errCode: Int) {
                    val currentId = playingMusicId
                    // Ignores callbacks for a track that was replaced or stopped, so a stale
                    // observer cannot change the volume.
                    if (currentId == null || currentId != playId) return
                    manager.setMusicPlayoutVolume(playId, if (muted) 0 else 60)
                    Logger2.log(
                        "[Party_BGM_Tag] start source=$source trackID=${track.id ?: "-1"} musicID=$playId " +
                            "startSeconds=$startSeconds muted=$muted errorCode=$errCode"
                    )
                }

                override fun onComplete(playId: Int, errCode: Int) {
                    Logger2.log(
                        "[Party_BGM_Tag] complete source=$source trackID=${track.id ?: "-1"} " +
                            "musicID=$playId errorCode=$errCode"
                    )
                }

                override fun onPlayProgress(
                    playId: Int,
                    curPtsMS: Long,
                    durationMS: Long
                ) = Unit
            }
        )
        // A failed start is only logged; playingMusicId keeps the new ID.
        if (!manager.startPlayMusic(param)) {
            Logger2.log(
                "[Party_BGM_Tag] startPlayMusic failed source=$source trackID=${track.id ?: "-1"} musicID=$musicId"
            )
        }
    }

    private fun computePositionSeconds(
        room: PartyRoomInfoBean,
        serverTime: String?
    ): Int {
        // Elapsed time between server now and bgmStartedAt is used when both parse; otherwise the
        // stored bgmPositionSeconds is used. Example: now 12:00:30 and started 12:00:00 give 30,
        // which becomes 19 for a 20-second track.
        val nowTime = parseServerDate(serverTime)
        val startedAt = parseServerDate(room.bgmStartedAt)
        return if (nowTime == null || startedAt == null) {
            ((room.bgmPositionSeconds ?: 0).coerceAtLeast(0))
                .clampPosition(room.currentBgmTrack?.durationSeconds)
        } else {
            (((nowTime.time - startedAt.time) / 1000L).coerceAtLeast(0L)).toInt()
                .clampPosition(room.currentBgmTrack?.durationSeconds)
        }
    }

    /**
     * Keeps the position within 0 to duration minus 1 when the duration is positive, e.g. 250 with
     * duration 240 becomes 239. An unknown or non-positive duration only floors the value at 0.
     */
    private fun Int.clampPosition(durationSeconds: Int?): Int {
        return if (durationSeconds != null && durationSeconds > 0) {
            coerceIn(0, (durationSeconds - 1).coerceAtLeast(0))
        } else {
            coerceAtLeast(0)
        }
    }

    private fun parseServerDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        // Tries the patterns in order and returns the first that parses; parse exceptions are
        // swallowed by runCatching.
        for (format in dateFormats) {
            runCatching { format.parse(value) }
                .getOrNull()
                ?.let { return it }
        }
        return null
    }

    companion object {
        /**
         * The first pattern sets no zone, so it reads times in the device's default time zone; the
         * two patterns ending in a literal Z read times as UTC.
         */
        private val dateFormats = listOf(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        )
    }
}
