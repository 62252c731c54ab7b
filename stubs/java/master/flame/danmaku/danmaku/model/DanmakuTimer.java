// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** The danmaku clock, in ms. */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long elapsed = curr - currMillisecond;
        currMillisecond = curr;
        return elapsed;
    }
}
