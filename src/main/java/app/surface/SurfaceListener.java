/*
 * Single callback that receives a Surface through onSurfaceReady.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceReady(Surface surface);
}
