/*
 * Holds one CourseInterruptBean in a process-wide singleton. save() replaces it, get() gives null
 * before any save or after clear(), and the synchronized methods let threads see each other's
 * writes.
 */
package cache;

import com.branenex.client.views.living.bean.CourseInterruptBean;

/**
 * 课程中断信息的内存缓存（退出直播间时保存，下次进入时恢复播放位置）
 */
public class CourseInterruptCache {
    private static final CourseInterruptCache INSTANCE = new CourseInterruptCache();
    private CourseInterruptBean bean;

    public static CourseInterruptCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(CourseInterruptBean bean) {
        this.bean = bean;
    }

    public synchronized CourseInterruptBean get() {
        return bean;
    }

    public synchronized void clear() {
        bean = null;
    }
}
