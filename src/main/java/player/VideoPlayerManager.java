/*
 * Eager singleton that holds one Context. initContext keeps the application context of the one
 * given, so an Activity passed in is not held; init is an alias, and passing null clears the
 * stored context.
 */
package player;

import android.content.Context;

/**
 * Process-wide holder of the context the video players open local videos with
 * ("android.resource://" addresses of the app's raw videos): screens hand it over before they play
 * such a video.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private Context context;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public VideoPlayerManager initContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public VideoPlayerManager init(Context context) {
        return initContext(context);
    }

    public Context getContext() {
        return context;
    }
}
