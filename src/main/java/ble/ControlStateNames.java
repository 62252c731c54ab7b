/*
 * nameOf() maps the four control-state constants to their names for log text. Any other value v
 * comes back as Unknown(v), so an unexpected state still shows its number.
 */
package ble;

import quaveza.ble4th.WorkoutStatus;

/** Names of the workout control states of WorkoutStatus.ControlState, for logs. */
public final class ControlStateNames {

    private ControlStateNames() {
    }

    public static String nameOf(int state) {
        switch (state) {
            case WorkoutStatus.ControlState.Stop:
                return "Stop";
            case WorkoutStatus.ControlState.Start:
                return "Start";
            case WorkoutStatus.ControlState.Pause:
                return "Pause";
            case WorkoutStatus.ControlState.Reset:
                return "Reset";
            default:
                return "Unknown(" + state + ")";
        }
    }
}
