// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.HashMap;
import java.util.Map;

/** Display settings and the factory that makes danmaku. */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    private float scrollSpeedFactor = 1f;
    private BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Rows each danmaku type may use (type -> lines); a null map clears the limits. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    /** Lines of a type, or the given default when none was set. */
    public int getMaximumLines(int type, int defaultLines) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines <= 0 ? defaultLines : lines;
    }

    /** Types (type -> true) whose items must not be drawn over one another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        if (pairs != null) {
            overlappingPrevented.putAll(pairs);
        }
        return this;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(overlappingPrevented.get(type));
    }

    /** Scrolling time is multiplied by this factor: above 1 is slower. */
    public DanmakuContext setScrollSpeedFactor(float p) {
        if (p > 0) {
            scrollSpeedFactor = p;
        }
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        this.cacheStuffer = cacheStuffer;
        if (cacheStuffer != null) {
            cacheStuffer.setProxy(cacheStufferAdapter);
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public static class DanmakuFactory {
        /** Only right-to-left scrolling danmaku are supported; other types give null. */
        public BaseDanmaku createDanmaku(int type) {
            // The library's factory also builds left-to-right, top, bottom and special danmaku for
            // their type numbers.
            return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
        }
    }
}
