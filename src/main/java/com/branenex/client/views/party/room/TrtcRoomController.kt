/*
 * Wraps the shared TRTC cloud instance for one party room. enterRoom gets the instance and
 * installs a listener that passes SDK callbacks to RoomListener. It then sets the encoder and
 * speaker options and joins the room as anchor. The SDK calls in the other methods go through
 * trtcCloud, so they do nothing before enterRoom or after destroy. Local and remote video each get
 * a fresh tagged view at the back of a container, tracked so it can be detached later.
 */
package com.branenex.client.views.party.room

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.branenex.client.views.party.bean.PartyRoomTRTCBean
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

class TrtcRoomController(
    private val context: Context,
    private val listener: RoomListener?
) {
    interface RoomListener {
        fun onEnterRoomResult(success: Boolean, result: Long)
        fun onError(code: Int, message: String?)
        fun onRoomExited(reason: Int) {}
        fun onRemoteVideoAvailable(userId: String, available: Boolean)
        fun onRemoteAudioAvailable(userId: String, available: Boolean)
    }

    /**
     * Set by enterRoom and cleared by destroy.
     */
    private var trtcCloud: TRTCCloud? = null
    private var trtcListener: TRTCCloudListener? = null
    private var localVideoView: TXCloudVideoView? = null
    /**
     * True once startLocalAudio has run since the last destroy; after that, toggles only mute or
     * unmute.
     */
    private var audioStarted: Boolean = false
    /**
     * Remote views keyed by user id, in the order they were first added.
     */
    private val remoteVideoViews = linkedMapOf<String, TXCloudVideoView>()
    private var frontCamera: Boolean = true

    fun enterRoom(roomId: String, trtcInfo: PartyRoomTRTCBean) {
        val cloud = TRTCCloud.sharedInstance(context.applicationContext)
        trtcCloud = cloud
        trtcListener = object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                // A positive result counts as success, and zero or negative as failure: 250
                // reports true and -1 reports false.
                listener?.onEnterRoomResult(result > 0, result)
            }

            override fun onExitRoom(reason: Int) {
                listener?.onRoomExited(reason)
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                listener?.onError(errCode, errMsg)
            }

            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                // Callbacks with a null or empty user id are dropped, since the RoomListener
                // methods take a non-null id.
                if (!userId.isNullOrEmpty()) {
                    listener?.onRemoteVideoAvailable(userId, available)
                }
            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                if (!userId.isNullOrEmpty()) {
                    listener?.onRemoteAudioAvailable(userId, available)
                }
            }
        }
        cloud.setListener(trtcListener)
        cloud.setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam().apply {
            videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            videoBitrate = 550
            videoFps = 15
        })
        cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        cloud.enterRoom(
            TRTCCloudDef.TRTCParams().apply {
                // A missing or non-numeric sdkAppId becomes 0, so "1400" gives 1400 and "abc"
                // gives 0; a missing userId or userSig becomes an empty string.
                sdkAppId = trtcInfo.sdkAppId?.toIntOrNull() ?: 0
                userId = trtcInfo.userId.orEmpty()
                strRoomId = roomId
                userSig = trtcInfo.userSig.orEmpty()
                role = TRTCCloudDef.TRTCRoleAnchor
            },
            TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
        )
    }

    fun getAudioEffectManager(): TXAudioEffectManager? = trtcCloud?.audioEffectManager

    fun destroy() {
        // Errors from the SDK teardown are caught so the fields below are still reset; the
        // listener is detached before the shared instance is destroyed.
        runCatching {
            trtcCloud?.stopAllRemoteView()
            trtcCloud?.stopLocalAudio()
            trtcCloud?.stopLocalPreview()
            trtcCloud?.exitRoom()
            trtcCloud?.setListener(null)
            TRTCCloud.destroySharedInstance()
        }
        trtcCloud = null
        trtcListener = null
        localVideoView = null
        remoteVideoViews.clear()
        audioStarted = false
    }

    fun setLocalAudioEnabled(enabled: Boolean) {
        val cloud = trtcCloud ?: return
        // A disable before any enable does nothing. Trace: true routes to the speaker, starts
        // capture and unmutes; false then only mutes; true again re-routes and unmutes without
        // restarting capture.
        if (enabled && !audioStarted) {
            cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
            audioStarted = true
        }
        if (audioStarted) {
            if (enabled) {
                cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            }
            cloud.muteLocalAudio(!enabled)
        }
    }

    fun startLocalPreview(container: ViewGroup) {
        val cloud = trtcCloud ?: return
        // If the view is already in this container, nothing is rebuilt. Otherwise the view leaves
        // its old parent and any tagged view in the new container is removed, so each container
        // holds at most one.
        if (localVideoView?.parent === container) return

        (localVideoView?.parent as? ViewGroup)?.removeView(localVideoView)
        removeLocalVideoView(container)
        val view = TXCloudVideoView(container.context).apply {
            tag = VIDEO_VIEW_TAG
        }
        // Index 0 puts the video behind the container's other children; -1 for both sizes means
        // MATCH_PARENT.
        container.addView(view, 0, ViewGroup.LayoutParams(-1, -1))
        localVideoView = view
        cloud.setLocalRenderParams(createRenderParams())
        cloud.startLocalPreview(frontCamera, view)
    }

    fun startRemoteView(userId: String, container: ViewGroup) {
        val cloud = trtcCloud ?: return
        val currentView = remoteVideoViews[userId]
        if (currentView?.parent === container) return

        stopRemoteView(userId)
        removeLocalVideoView(container)
        val view = TXCloudVideoView(container.context).apply {
            tag = VIDEO_VIEW_TAG
        }
        container.addView(view, 0, ViewGroup.LayoutParams(-1, -1))
        remoteVideoViews[userId] = view
        cloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, createRenderParams())
        cloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view)
    }

    fun stopLocalPreview() {
        trtcCloud?.stopLocalPreview()
        (localVideoView?.parent as? ViewGroup)?.removeView(localVideoView)
        localVideoView = null
    }

    fun stopRemoteView(userId: String) {
        trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
        val view = remoteVideoViews.remove(userId)
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    fun stopRemoteViewsExcept(visibleUserIds: Set<String>) {
        // filterNot copies the matching keys into a new list first, so stopRemoteView can remove
        // map entries during the loop.
        remoteVideoViews.keys
            .filterNot { it in visibleUserIds }
            .forEach(::stopRemoteView)
    }

    // Removes any video view previously added to this container
    private fun removeLocalVideoView(container: ViewGroup) {
        // Matches by VIDEO_VIEW_TAG, so both local and remote video views are removed and other
        // children stay.
        val oldView = container.findViewWithTag<TXCloudVideoView>(VIDEO_VIEW_TAG)
        if (oldView != null) {
            container.removeView(oldView)
        }
    }

    /**
     * Used for both local and remote rendering: no rotation, fill mode, and mirroring left to the
     * SDK's automatic setting.
     */
    private fun createRenderParams(): TRTCCloudDef.TRTCRenderParams {
        val params = TRTCCloudDef.TRTCRenderParams()
        params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
        params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
        return params
    }

    companion object {
        private const val VIDEO_VIEW_TAG = "party_trtc_video_view"
    }
}
