// Stand-in for Tencent LiteAV TRTC (its native engine can't load on the host): only the members this app calls.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide room engine without audio/video: it keeps the room, the preview and remote views and the local
 * audio state it was told, and reports entering and leaving a room to its listener on the main thread. No remote
 * user ever appears, as nothing here reports one.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam encoderParam;
    private TRTCCloudDef.TRTCRenderParams localRenderParams;
    private TXCloudVideoView localView;
    private boolean localAudioStarted;
    private boolean localAudioMuted;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
        }
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.roomParams = params;
        final long startedAt = System.currentTimeMillis();
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null && roomParams == params) {
                // Entering always succeeds here, with an elapsed time of at least 1 ms; the real
                // engine can instead report a negative error code.
                l.onEnterRoom(Math.max(1L, System.currentTimeMillis() - startedAt));
            }
        });
    }

    public void exitRoom() {
        boolean wasInRoom = roomParams != null;
        roomParams = null;
        if (!wasInRoom) {
            return;
        }
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                // The reason is always 0, the SDK's code for an exit the app asked for; this stub
                // never reports being removed from the room or the room being dismissed.
                l.onExitRoom(0);
            }
        });
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encoderParam = param;
    }

    public void setAudioRoute(int route) {
    }

    public void startLocalAudio(int quality) {
        this.localAudioStarted = true;
    }

    public void stopLocalAudio() {
        this.localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        this.localAudioMuted = mute;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        this.localRenderParams = params;
    }

    /**
     * Only the view is kept here and the camera flag is ignored; the real engine opens the chosen
     * camera and draws its preview into the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.localView = view;
    }

    public void stopLocalPreview() {
        this.localView = null;
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
