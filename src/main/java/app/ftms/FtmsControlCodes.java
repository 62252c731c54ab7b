/*
 * Turns a control point op code into its label for logs. The table index is the op code itself,
 * covering 0x00 to 0x14. 0x80 and 0xA5 are named apart. Any other value, negative ones included,
 * gives the reserved label.
 */
package app.ftms;

/** Op codes of the FTMS Fitness Machine Control Point (0x2AD9). */
public final class FtmsControlCodes {
    private static final String[] NAMES = {
            "Request Control", "Reset", "Set Target Speed", "Set Target Inclination",
            "Set Target Resistance Level", "Set Target Power", "Set Target Heart Rate",
            "Start or Resume", "Stop or Pause", "Set Targeted Expended Energy",
            "Set Targeted Number of Steps", "Set Targeted Number of Strides",
            "Set Targeted Distance", "Set Targeted Training Time",
            "Set Targeted Time in Two Heart Rate Zones", "Set Targeted Time in Three Heart Rate Zones",
            "Set Targeted Time in Five Heart Rate Zones", "Set Indoor Bike Simulation Parameters",
            "Set Wheel Circumference", "Spin Down Control", "Set Targeted Cadence"};

    private FtmsControlCodes() {
    }

    public static String nameOf(int code) {
        // Example: 7 is in the table and gives Start or Resume. 0x15 falls past the table and,
        // being neither 0x80 nor 0xA5, is reserved.
        if (code >= 0 && code < NAMES.length) {
            return NAMES[code];
        }
        if (code == 0x80) {
            return "Response Code";
        }
        if (code == 0xA5) {
            return "Huawei Extension: Set Unlock Code";
        }
        return "Reserved for Future Use";
    }

    public static String describe(int code) {
        return nameOf(code);
    }
}
