/*
 * Declares the playback events sent to listeners, including buffering percent and errors that
 * carry two codes.
 */
package player.control;

public interface PlayerCallback {
    void onVideoSizeChanged(int width, int height);

    void onPrepared();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onStart();

    void onRelease();

    void onError(int what, int extra);

}
