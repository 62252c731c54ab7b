// Stand-in for Tencent LiteAV TRTC (its native engine can't load on the host): only the members this app calls.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Background music of the room engine, without sound: starting a track reports its start and then its end to the
 * track's observer on the main thread; volumes are kept per track.
 */
public class TXAudioEffectManager {

    /** A track to play. */
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public long startTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Play-state callbacks of one track. */
    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
    private final Map<Integer, AudioMusicParam> playing = new HashMap<>();

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null || param.path == null || param.path.isEmpty()) {
            return false;
        }
        playing.put(param.id, param);
        // The real engine plays the file and reports onPlayProgress while it plays; this stub
        // plays nothing, never reports progress, ignores looping, publish and start time, and
        // reports start and completion in one post.
        main.post(() -> {
            if (playing.get(param.id) != param) {
                return;
            }
            TXMusicPlayObserver observer = observers.get(param.id);
            if (observer != null) {
                observer.onStart(param.id, 0);
            }
            playing.remove(param.id);
            observer = observers.get(param.id);
            if (observer != null) {
                observer.onComplete(param.id, 0);
            }
        });
        return true;
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        // The real engine applies this playout volume to the track; here it is only stored.
        playoutVolumes.put(id, volume);
    }
}
