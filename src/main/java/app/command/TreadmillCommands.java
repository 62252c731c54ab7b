/*
 * Gives each treadmill action its frame by delegating to SECommand, so the bytes and any framing
 * come from that table. Nothing is cached; each call returns whatever SECommand returns.
 */
package app.command;

import com.brinetor.treadmill.command.SECommand;

/**
 * Frames that TreadmillDevice3 sends; the bytes are those of SECommand, the same family's command
 * table.
 */
public final class TreadmillCommands {

    private TreadmillCommands() {
    }

    public static byte[] start() {
        return SECommand.startSport();
    }

    public static byte[] stop() {
        // The same frame serves both stop and pause.
        return SECommand.stopOrPauseSport();
    }

    /** Model 6 resumes with its own frame. */
    public static byte[] startForModel6() {
        return SECommand.restartSport();
    }

    public static byte[] ack(int cmd) {
        return SECommand.sendCmdOK(cmd);
    }

    public static byte[] modelReply(int model) {
        // modelReply answers with the mode-received frame, while modelCommand below sets the model
        // parameter; these are different frames for the same model value.
        return SECommand.sendModeReceived(model);
    }

    public static byte[] modelCommand(int model) {
        return SECommand.setParamModel(model);
    }

    public static byte[] speedUp() {
        return SECommand.setLevelUp();
    }

    public static byte[] speedDown() {
        return SECommand.setLevelDown();
    }

    public static byte[] inclineUp() {
        return SECommand.setInclineUp();
    }

    public static byte[] inclineDown() {
        return SECommand.setInclineDown();
    }

    public static byte[] handshake() {
        return SECommand.getDeviceMAXInfo();
    }
}
