/*
 * Names bits 0 to 16 of the field in index order, so bit 2 describes as Total Distance; set bits
 * 17 to 31 have no name and are left out of describe.
 */
package app.ftms;

/** Fitness Machine Features field (first four bytes of 0x2ACC). */
public class FitnessFeatureParser extends FeatureFlags {
    private static final String[] NAMES = {
            "Average Speed", "Cadence", "Total Distance", "Inclination", "Elevation Gain", "Pace",
            "Step Count", "Resistance Level", "Stride Count", "Expended Energy",
            "Heart Rate Measurement", "Metabolic Equivalent", "Elapsed Time", "Remaining Time",
            "Power Measurement", "Force on Belt and Power Output", "User Data Retention"};

    @Override
    protected String[] names() {
        return NAMES;
    }
}
