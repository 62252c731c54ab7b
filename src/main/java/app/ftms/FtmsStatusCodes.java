/*
 * Turns a status op code into its label. The table index is the op code from 0x00 to 0x15, and
 * 0x00 itself is labeled reserved. 0xFF is named apart, and every other value, negative ones
 * included, gives the reserved label.
 */
package app.ftms;

/** Op codes of the FTMS Fitness Machine Status characteristic (0x2ADA). */
public final class FtmsStatusCodes {
    private static final String[] NAMES = {
            "Reserved for Future Use", "Reset", "Fitness Machine Stopped or Paused by the User",
            "Fitness Machine Stopped by Safety Key", "Fitness Machine Started or Resumed by the User",
            "Target Speed Changed", "Target Incline Changed", "Target Resistance Level Changed",
            "Target Power Changed", "Target Heart Rate Changed", "Targeted Expended Energy Changed",
            "Targeted Number of Steps Changed", "Targeted Number of Strides Changed",
            "Targeted Distance Changed", "Targeted Training Time Changed",
            "Targeted Time in Two Heart Rate Zones Changed",
            "Targeted Time in Three Heart Rate Zones Changed",
            "Targeted Time in Five Heart Rate Zones Changed",
            "Indoor Bike Simulation Parameters Changed", "Wheel Circumference Changed",
            "Spin Down Status", "Targeted Cadence Changed"};

    private FtmsStatusCodes() {
    }

    public static String describe(int code) {
        // Example: 4 gives Fitness Machine Started or Resumed by the User. 0x16 lies past the
        // table and is reserved, while 0xFF reports lost control permission.
        if (code >= 0 && code < NAMES.length) {
            return NAMES[code];
        }
        return code == 0xFF ? "Control Permission Lost" : "Reserved for Future Use";
    }
}
