/*
 * Callbacks for a Surface's creation, size change, redraw request and destruction, each given the
 * Surface.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceStateListener {
    void onSurfaceCreated(Surface surface);
    void onSurfaceChanged(Surface surface, int width, int height);
    boolean onSurfaceRedrawRequested(Surface surface);
    void onSurfaceDestroyed(Surface surface);
}
