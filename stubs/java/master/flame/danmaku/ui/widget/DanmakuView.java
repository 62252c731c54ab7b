// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws danmaku scrolling right to left: each one enters at its time and crosses the view in
 * DURATION_MS, in one of a few rows.
 */
public class DanmakuView extends View implements IDanmakuView {
    static final long DURATION_MS = 4000;
    private static final int ROWS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private Danmakus danmakus = new Danmakus();
    private DanmakuContext config;
    private final java.util.Set<BaseDanmaku> drawing = new java.util.HashSet<>();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused = true;
    private boolean shown = true;
    private long baseTime;
    private long startedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnDanmakuClickListener clickListener;

    /** A click reports the danmaku on screen (latest last) or, with none shown, the view. */
    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
        // Every danmaku being drawn is passed, not only the ones under the tap as in the library,
        // and a long press never reaches onDanmakuLongClick.
        setOnClickListener(listener == null ? null : v -> {
            Danmakus shown = new Danmakus();
            for (BaseDanmaku d : drawing) {
                shown.addItem(d);
            }
            if (shown.size() == 0 || !listener.onDanmakuClick(shown)) {
                listener.onViewClick(this);
            }
        });
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setDrawingCacheEnabled(enable);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        danmakus = parser == null ? new Danmakus() : parser.getDanmakus();
        this.config = config;
        prepared = true;
        if (callback != null) {
            post(() -> {
                if (callback != null) {
                    callback.prepared();
                }
            });
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        baseTime = 0;
        resume();
    }

    @Override
    public void pause() {
        if (!paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused) {
            startedAt = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        }
    }

    @Override
    public void seekTo(Long ms) {
        baseTime = ms == null ? 0 : ms;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // Also hides the whole view, while the library's hide only stops drawing danmaku and
        // leaves the view's visibility as it is.
        shown = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public long getCurrentTime() {
        return paused ? baseTime : baseTime + (SystemClock.uptimeMillis() - startedAt);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            danmakus.addItem(item);
            invalidate();
        }
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        // The flag is ignored, so stored items and the ones on screen are always cleared.
        danmakus.clear();
        releaseDrawing();
        invalidate();
    }

    @Override
    public void release() {
        pause();
        danmakus.clear();
        releaseDrawing();
        prepared = false;
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !shown) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        int rows = config == null ? ROWS : config.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL, ROWS);
        long duration = config == null ? DURATION_MS : (long) (DURATION_MS * config.getScrollSpeedFactor());
        BaseCacheStuffer.Proxy proxy = proxy();
        int rowHeight = Math.max(1, getHeight() / rows);
        int row = 0;
        boolean pending = false;
        for (BaseDanmaku d : danmakus.snapshot()) {
            long age = now - d.getTime();
            if (age < 0) {
                pending = true;
                continue;
            }
            if (age > duration || d.text == null) {
                if (drawing.remove(d) && proxy != null) {
                    proxy.releaseResource(d);
                }
                continue;
            }
            if (drawing.add(d) && proxy != null) {
                proxy.prepareDrawing(d, false);
            }
            paint.setTextSize(d.textSize > 0 ? d.textSize : 36f);
            paint.setColor(d.textColor);
            String text = d.text.toString();
            float textWidth = paint.measureText(text) + 2 * d.padding;
            float x = width - (width + textWidth) * age / duration;
            float y = rowHeight * (row % rows) + paint.getTextSize();
            canvas.drawText(text, x + d.padding, y, paint);
            if (age < 50 && callback != null) {
                callback.danmakuShown(d);
            }
            row++;
            pending = true;
        }
        if (!paused && pending) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    private BaseCacheStuffer.Proxy proxy() {
        BaseCacheStuffer stuffer = config == null ? null : config.getCacheStuffer();
        return stuffer == null ? null : stuffer.getProxy();
    }

    private void releaseDrawing() {
        BaseCacheStuffer.Proxy proxy = proxy();
        if (proxy != null) {
            for (BaseDanmaku d : drawing) {
                proxy.releaseResource(d);
            }
        }
        drawing.clear();
    }
}
