/*
 * Thin static entry point that builds a speed frame by delegating to CommandBuilder, with no logic
 * of its own.
 */
package resistance;

import app.treadmill.CommandBuilder;

/** Speed frames of the 0xF0 0xA6 protocol of app.treadmill.TreadmillDevice, for its resends. */
public final class ResistanceFrames {

    private ResistanceFrames() {
    }

    /** F0 A6 client meter level+1 checksum; the level goes out as given (not divided by 10). */
    public static byte[] buildSpeedCommand(int level) {
        return CommandBuilder.buildSpeedCommand(level);
    }
}
