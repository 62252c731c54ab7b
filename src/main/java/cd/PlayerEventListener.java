/*
 * The engine calls one method per playback event; what and extra pass its info and error codes
 * through.
 */
package cd;

/** Events of the player engine (CorePlayer) for the player view. */
public interface PlayerEventListener {
    void onPrepared();

    void onInfo(int what, int extra);

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onSeekComplete();

    void onVideoSizeChanged();
}
