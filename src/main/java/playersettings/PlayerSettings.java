/*
 * Holds one static log level for the whole process; it reads 0 until setLevel is called.
 */
package playersettings;

/**
 * 播放器全局设置：日志级别
 */
public final class PlayerSettings {
    private static int level;

    private PlayerSettings() {
    }

    public static void setLevel(int level) {
        PlayerSettings.level = level;
    }

    public static int getLevel() {
        return level;
    }
}
