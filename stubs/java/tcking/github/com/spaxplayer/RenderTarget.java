// Stand-in for the player widget library's render view contract (not served by Maven): only the
// members this app calls.
package tcking.github.com.spaxplayer;

import android.view.Surface;
import android.view.View;

/** A view the video is drawn into; tells its callbacks when its surface comes and goes. */
public interface RenderTarget {
    View getView();

    void setVideoSize(int width, int height);

    void setVideoSarSize(int sarNum, int sarDen);

    void setAspectRatio(int aspectRatio);

    /** Whether a video size has been given, so the surface size should match it. */
    boolean hasSizeSet();

    void addRenderCallback(Callback callback);

    void removeRenderCallback(Callback callback);

    interface Holder {
        RenderTarget getRenderView();

        Surface getSurface();
    }

    interface Callback {
        void onSurfaceCreated(Holder holder, int width, int height);

        void onSurfaceChanged(Holder holder, int format, int width, int height);

        void onSurfaceDestroyed(Holder holder);
    }
}
