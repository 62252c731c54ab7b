// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

/** Turns a source into the initial set of danmaku. */
public abstract class BaseDanmakuParser {
    protected abstract Danmakus parse();

    /**
     * Parses on every call here, while the library parses once and keeps the result.
     */
    public Danmakus getDanmakus() {
        Danmakus danmakus = parse();
        return danmakus == null ? new Danmakus() : danmakus;
    }
}
