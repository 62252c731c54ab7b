/*
 * Keeps one process-wide session. init stamps the start on the elapsed-time clock and zeroes the
 * page count, trackPageView counts pages, report logs both, and reset clears them; all of these
 * share the singleton's state under its lock.
 */
package analytics;

import android.os.SystemClock;

import util.LogUtils;

/**
 * 运动页的统计会话：init 开始计时，report 输出时长，reset 结束
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /**
     * Zero marks that no session is running, so getSessionMillis gives 0 before init and after
     * reset.
     */
    private long startElapsed;
    private int pageViews;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        startElapsed = SystemClock.elapsedRealtime();
        pageViews = 0;
    }

    public synchronized void trackPageView() {
        pageViews++;
    }

    public synchronized long getSessionMillis() {
        return startElapsed == 0 ? 0 : SystemClock.elapsedRealtime() - startElapsed;
    }

    public synchronized void report() {
        LogUtils.log(TAG, "session " + getSessionMillis() + "ms, pages " + pageViews);
    }

    public synchronized void reset() {
        startElapsed = 0;
        pageViews = 0;
    }
}
