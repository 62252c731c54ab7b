/*
 * Plays announcements by chaining short MP3 clips from the app assets. speak parses text through
 * PhraseParser into a clip list whose first element is the voice folder, and play hands that list
 * to a cached thread pool. On a worker, playClips holds this object's monitor while one
 * MediaPlayer steps through sound/<folder>/tts_<clip>.mp3 files until a latch opens. Audio focus
 * is requested before each sequence and abandoned when it ends or on permanent loss. The player
 * field is shared by callers, workers and the focus callback.
 */
package app.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.User;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ApiManager;
import app.util.FileUtil;
import util.Logger2;

/**
 * 自定义的播放器，直接播放assets下目录中的音频文件
 */
public class VoicePlayer {
    private static final String TAG = "e";
    private static volatile VoicePlayer instance;
    /**
     * Replaced by a fresh pool whenever a stopping play request shuts the old one down.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private AudioManager audioManager;
    /**
     * The MediaPlayer of the most recently started sequence: playClips overwrites it, play may
     * release it, and the focus listener mutes it.
     */
    private MediaPlayer player;
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Permanent loss gives focus back without pausing playback, and a duckable transient
            // loss mutes the current player completely; other focus changes are ignored.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                abandonFocus();
                Logger2.log(TAG, "AUDIOFOCUS_LOSS");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                if (player != null) {
                    player.setVolume(0.0f, 0.0f);
                }
                Logger2.log(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
            }
        }
    };

    private VoicePlayer() {
        audioManager = (AudioManager) MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void speak(String content, boolean shouldStop) {
        Logger2.log(TAG, content);

        VoicePhrase phrase = PhraseParser.parse(content);
        play(phrase, shouldStop);
     }

    public void abandonFocus() {
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private void play(VoicePhrase phrase, boolean shouldStop) {
        List<String> speechList = PhraseParser.toSpeechList(phrase);
        if (speechList == null || speechList.isEmpty()) {
            return;
        }

        // toSpeechList always supplies the folder name, so a one-element list holds no clip to
        // play and the request is dropped.
        if (speechList.size() < 2) {
            return;
        }

        StringBuilder info = new StringBuilder();
        for (int i = 0; i < speechList.size(); i++) {
            String item = speechList.get(i);
            info.append(item);
        }

        Logger2.log(TAG, "播放音频: " + info);
        // shutdownNow interrupts the thread waiting on the latch and the current MediaPlayer is
        // released; a fresh pool takes new work.
        if (shouldStop) {
            try {
                if (player != null) {
                    player.release();
                }
                executor.shutdownNow();
                executor = Executors.newCachedThreadPool();
            } catch (Exception ignored) {

            }
        }
        // Every request goes to the pool, and because playClips locks this for a whole sequence,
        // requests queued without stopping play one after another rather than overlapping.
        executor.execute(() -> playClips(speechList));
    }

    private void playClips(List<String> clips) {
        synchronized (this) {
            player = new MediaPlayer();
            player.setAudioStreamType(getStreamType());

            final CountDownLatch latch = new CountDownLatch(1);
            AssetFileDescriptor fd = null;
            try {
                // Starts at 1 because element 0 is the folder name; the one-element array lets the
                // completion callback advance it.
                final int[] index = {1};
                // If focus is refused, the method returns before waiting, and the new MediaPlayer
                // is never prepared.
                if (!requestFocus()) return;

                // For clips [xiaohao, 1di] this opens sound/xiaohao/tts_1di.mp3, and the prepared
                // listener starts playback once preparation finishes.
                fd = FileUtil.openAssetFd(MyApplication.getAppContext(), String.format("sound/%s/tts_%s.mp3", clips.get(0), clips.get(index[0])));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.prepareAsync();
                player.setOnPreparedListener(mp -> player.start());
                // Each completion resets the player and prepares the next clip synchronously. Once
                // the index passes the end, the callback releases focus and the player and opens
                // the latch, so the waiting worker can return.
                player.setOnCompletionListener(mp -> {
                    mp.reset();

                    index[0]++;
                    if (index[0] < clips.size()) {
                        try {
                            AssetFileDescriptor next = FileUtil.openAssetFd(MyApplication.getAppContext(), String.format("sound/%s/tts_%s.mp3", clips.get(0), clips.get(index[0])));
                            try {
                                mp.setDataSource(next.getFileDescriptor(), next.getStartOffset(), next.getLength());
                            } finally {
                                next.close();
                            }
                            mp.prepare();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A clip that cannot be opened ends the wait early, so the later clips
                            // are skipped.
                            latch.countDown();
                        }
                    } else {
                        abandonFocus();
                        mp.release();
                        latch.countDown();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Failures while setting up the first clip open the latch too, so the worker does
                // not wait forever.
                latch.countDown();
            } finally {
                // MediaPlayer does not need the descriptor to stay open after setDataSource
                // returns, so it is closed here.
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // An interrupt from shutdownNow ends the wait here, and leaving the block releases
                // the monitor.
                latch.await();
                notifyAll();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private int getStreamType() {
        return AudioManager.STREAM_MUSIC;
    }

    /**
     * Asks for transient focus on the music stream that lets other apps duck, and returns true
     * only when the request is granted.
     */
    public boolean requestFocus() {
        boolean result = false;
        int streamType = getStreamType();
        if (focusListener != null && audioManager != null) {
            int audioFocusResult = audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            result = (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        return result;
    }


    /**
     * Builds '小豪_滴', with the same voice marker in either branch of the gender test. parse maps
     * this to clips [xiaohao, 1di], which are queued without stopping current playback.
     */
    public static void speakDi() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }

        sb.append("_");
        sb.append("滴");
        Logger2.log(TAG, sb.toString());
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    /**
     * Same pattern with the five-beep marker, which resolves to clips [xiaohao, 5di].
     */
    public static void speakFiveDi() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }

        sb.append("_");
        sb.append("滴滴滴滴滴");
        Logger2.log(TAG, sb.toString());
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    /**
     * The status text must match exactly, because status markers are compared with equals rather
     * than endsWith.
     */
    public static void speakBluetoothLost() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }


        sb.append("_");
        sb.append("蓝牙连接中断，运动已暂停");
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    public static void speakKeepRecording() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }


        sb.append("_");
        sb.append("SPAX会持续记录你的运动数据，请勿断开蓝牙");
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    public static void speakPaused() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }


        sb.append("_");
        sb.append("运动已暂停");
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    public static void speakTargetDone() {
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer sb = new StringBuffer();
        if (user != null && user.getGender() == 1) {
            sb.append("小豪");
        } else {
            sb.append("小豪");
        }


        sb.append("_");
        sb.append("目标已完成，继续努力");
        String content = sb.toString();
        getInstance().speak(content, false);
    }

    /**
     * Double-checked locking on the volatile field creates the single instance lazily;
     * construction needs the application context to be available.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    static String getTag() {
        return TAG;
    }
}
