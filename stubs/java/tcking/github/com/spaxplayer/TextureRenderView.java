// Stand-in for the player widget library's TextureView renderer (not served by Maven).
package tcking.github.com.spaxplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** TextureView that reports its surface to RenderTarget callbacks. */
public class TextureRenderView extends TextureView implements RenderTarget {
    private final List<Callback> callbacks = new ArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private Surface surface;

    /** The holder of this view's surface; bindPlayer hands the surface to a player. */
    public class SurfaceHolder implements Holder {
        @Override
        public RenderTarget getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        public void bindPlayer(IMediaPlayer player) {
            if (player != null && surface != null) {
                player.setSurface(surface);
            }
        }
    }

    private final SurfaceHolder holder = new SurfaceHolder();

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceCreated(holder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceChanged(holder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onSurfaceDestroyed(holder);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /**
     * Empty, as is setAspectRatio; the library's TextureRenderView feeds both to its measure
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
        if (surface != null) {
            callback.onSurfaceCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void removeRenderCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
