/*
 * Captures the wall-clock time, in epoch milliseconds, at which the instance is created.
 */
package report;

/**
 * 课程上报：记录一节课的开始时间
 */
public class CourseReporter {
    private final long createdAt = System.currentTimeMillis();

    public long getCreatedAt() {
        return createdAt;
    }
}
