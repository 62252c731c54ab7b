/*
 * Static, non-instantiable facade that maps each action of the SE device protocol to the SECommand
 * method that builds its frame. The actions are start, stop or pause, restart, acknowledgements,
 * mode replies, speed and incline steps, and the initial connect. No bytes are built here.
 */
package commands;

import com.brinetor.treadmill.command.SECommand;

/**
 * Frames that device.treadmill.TreadmillDevice (the SE elliptical) sends; it is the SE protocol
 * of TreadmillDevice3, so the bytes are those of SECommand.
 */
public final class TreadmillCommands {

    private TreadmillCommands() {
    }

    public static byte[] buildStart() {
        return SECommand.startSport();
    }

    public static byte[] buildStop() {
        return SECommand.stopOrPauseSport();
    }

    public static byte[] buildRestart() {
        return SECommand.restartSport();
    }

    /**
     * Takes the command being acknowledged and returns SECommand's OK reply for it.
     */
    public static byte[] buildAck(int cmd) {
        return SECommand.sendCmdOK(cmd);
    }

    public static byte[] buildModeReply(int mode) {
        return SECommand.sendModeReceived(mode);
    }

    public static byte[] buildModelCommand(int mode) {
        return SECommand.setParamModel(mode);
    }

    public static byte[] buildSpeedUp() {
        return SECommand.setLevelUp();
    }

    public static byte[] buildSpeedDown() {
        return SECommand.setLevelDown();
    }

    public static byte[] buildSlopeUp() {
        return SECommand.setInclineUp();
    }

    public static byte[] buildSlopeDown() {
        return SECommand.setInclineDown();
    }

    /**
     * Connecting sends the query for the device's maximum-value info rather than a separate
     * connect frame.
     */
    public static byte[] buildConnect() {
        return SECommand.getDeviceMAXInfo();
    }
}
