/*
 * Builds the level frame by delegating to the treadmill's speed command builder, so a level and a
 * speed produce the same single-value frame.
 */
package frames;

import app.treadmill7.CommandBuilder;

/** Level frames of the 0x02 ... 0x03 (XOR) protocol of app.treadmill7.TreadmillDevice. */
public final class ResistanceFrames {

    private ResistanceFrames() {
    }

    /** The single-value 'S' frame with the given level (speed in the treadmill branch). */
    public static byte[] levelCommand(int level) {
        return CommandBuilder.buildSpeedCommand(level);
    }
}
