/*
 * Supplies the seventeen Target Setting Feature names to FeatureFlags through names().
 */
package app.ftms;

/** Target Setting Features field (last four bytes of 0x2ACC). */
public class TargetFeatureParser extends FeatureFlags {
    private static final String[] NAMES = {
            "Speed Target", "Inclination Target", "Resistance Target", "Power Target",
            "Heart Rate Target", "Targeted Expended Energy", "Targeted Step Number",
            "Targeted Stride Number", "Targeted Distance", "Targeted Training Time",
            "Targeted Time in Two HR Zones", "Targeted Time in Three HR Zones",
            "Targeted Time in Five HR Zones", "Indoor Bike Simulation", "Wheel Circumference",
            "Spin Down Control", "Targeted Cadence"};

    @Override
    protected String[] names() {
        return NAMES;
    }
}
