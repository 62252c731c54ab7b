/*
 * Static, non-instantiable facade over YSCommand. Each method returns the frame YSCommand builds,
 * under a name for its role in a connection: the connect request, the reply after a successful
 * connect, range queries, speed changes, and start or stop. No bytes are built here, so a change
 * to a frame belongs in YSCommand.
 */
package command;

import com.brinetor.treadmill.command.YSCommand;

/**
 * Frames of the 0xA9 treadmill protocol that YpsTreadmillDevice sends; the bytes are those of
 * YSCommand, the same family's command table.
 */
public final class CommandFactory {

    private CommandFactory() {
    }

    public static byte[] makeConnectCommand() {
        return YSCommand.makeConnectCMD();
    }

    public static byte[] connectSuccessCommand() {
        return YSCommand.makeConnectCMD2();
    }

    public static byte[] queryRangeCommand() {
        return YSCommand.queryRange();
    }

    public static byte[] yjQueryRangeCommand() {
        return YSCommand.queryYJSpeedRange();
    }

    public static byte[] setSpeedCommand(int speed) {
        return YSCommand.changeSpeedCMD(speed);
    }

    /** Start (true) or stop (false) frame with header and XOR checksum. */
    public static byte[] startStopCommand(boolean start) {
        return YSCommand.stopOrStartSport(start);
    }

    /** The legacy (headerless) start/stop frame. */
    public static byte[] keyStartStopCommand(boolean start) {
        return YSCommand.stopOrStartYJSport(start);
    }
}
