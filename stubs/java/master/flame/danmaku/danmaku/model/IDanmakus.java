// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** A group of danmaku, e.g. the ones under a click. */
public interface IDanmakus {
    /** The latest of the group, or null when empty. */
    BaseDanmaku last();

    int size();
}
