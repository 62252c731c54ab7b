/*
 * A static facade in which each method returns one YSCommand frame unchanged, so callers build
 * frames by name.
 */
package app.treadmill5.command;

import com.brinetor.treadmill.command.YSCommand;

/**
 * Frames that TreadmillDevice2 sends. It speaks the 0xA9 / headerless "YJ" family of
 * YpsTreadmillDevice, so the bytes are those of YSCommand.
 */
public final class CommandFactory {

    /**
     * The constructor is private; only the static methods are meant to be used.
     */
    private CommandFactory() {
    }

    /** Headerless start (true) or stop (false) frame. */
    public static byte[] buildStatusCommand(boolean start) {
        return YSCommand.stopOrStartYJSport(start);
    }

    public static byte[] connectCommand() {
        return YSCommand.makeConnectCMD();
    }

    public static byte[] initCommand() {
        return YSCommand.makeConnectCMD2();
    }

    public static byte[] rangeCommand() {
        return YSCommand.queryRange();
    }

    /** Speed range query (09 01 01). */
    public static byte[] infoCommand() {
        return YSCommand.queryYJSpeedRange();
    }

    /**
     * The speed is handed to YSCommand exactly as given; this class does no scaling or range
     * check.
     */
    public static byte[] speedCommand(int speed) {
        return YSCommand.changeSpeedCMD(speed);
    }

    /** Slope range query (09 01 02). */
    public static byte[] heartbeatCommand() {
        return YSCommand.queryYJSlopRange();
    }

    public static byte[] configCommand() {
        return YSCommand.queryFactoryInfo();
    }
}
