// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Display settings and the factory that makes danmaku. */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public static class DanmakuFactory {
        /** Only right-to-left scrolling danmaku are supported; other types give null. */
        public BaseDanmaku createDanmaku(int type) {
            return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
        }
    }
}
