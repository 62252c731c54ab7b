// Stand-in for the player widget library's SurfaceView renderer (not served by Maven).
package tcking.github.com.spaxplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** SurfaceView that reports its surface to RenderTarget callbacks. */
public class SurfaceRenderView extends SurfaceView implements RenderTarget {
    private final List<Callback> callbacks = new ArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private SurfaceHolder surfaceHolder;

    private final Holder holder = new Holder() {
        @Override
        public RenderTarget getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public Surface getSurface() {
            return surfaceHolder != null ? surfaceHolder.getSurface() : null;
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                surfaceHolder = h;
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceCreated(holder, getWidth(), getHeight());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                surfaceHolder = h;
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceChanged(holder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceDestroyed(holder);
                }
                surfaceHolder = null;
            }
        });
    }

    /** The host makes no surface of its own: as on a device, the surface exists once the view is in a window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceHolder == null) {
            surfaceHolder = getHolder();
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onSurfaceCreated(holder, getWidth(), getHeight());
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (width > 0 && height > 0) {
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    /**
     * Empty, as is setAspectRatio; the library's SurfaceRenderView feeds both to its measure
     * helper and re-lays out, so here neither changes the view's size.
     */
    @Override
    public void setVideoSarSize(int sarNum, int sarDen) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
    }

    @Override
    public boolean hasSizeSet() {
        return videoWidth > 0 && videoHeight > 0;
    }

    @Override
    public void addRenderCallback(Callback callback) {
        callbacks.add(callback);
        if (surfaceHolder != null) {
            callback.onSurfaceCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void removeRenderCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
