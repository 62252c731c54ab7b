/*
 * The private constructor blocks instances; courseSeconds is one mutable static.
 */
package utils;

/**
 * 运行时共享的课程状态
 */
public final class Constants {
    //当前课程已播放的秒数（从中断处恢复时设置）
    public static int courseSeconds;

    private Constants() {
    }
}
