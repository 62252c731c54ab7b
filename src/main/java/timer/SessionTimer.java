/*
 * Two fields hold the previously reported time and the state from the last tick, and each tick()
 * replaces both.
 */
package timer;

/**
 * Follows the session time that a partner device reports, to tell running from paused: state() is
 * 1 while the reported time moved forward on the latest tick, 0 before the first tick and while it
 * stands still (the heart-rate monitor only counts samples taken while running).
 */
public class SessionTimer {
    private int lastTime = -1;
    private int state = 0;

    /** Feeds the time the device reports now (seconds). */
    public void tick(int time) {
        // Example: ticks 10, 11, 11, 12 give states 0, 1, 0, 1; a time smaller than the previous
        // one also gives 0.
        state = (lastTime >= 0 && time > lastTime) ? 1 : 0;
        lastTime = time;
    }

    public int state() {
        return state;
    }
}
