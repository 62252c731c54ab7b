// Stand-in for DanmakuFlameMaster (not served by Maven): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** One comment: its text, look and the time (ms on the danmaku clock) it appears at. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public float textSize;
    public boolean isLive;
    public byte priority;
    public int textColor;
    public int borderColor;
    public int textShadowColor;
    /** Free data of the caller, kept with the item. */
    public Object tag;
    public String userHash;
    /** Id of the user who sent it. */
    public int userId;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
