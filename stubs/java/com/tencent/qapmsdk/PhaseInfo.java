// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk;

/** One timed launch phase (times in ms). */
public class PhaseInfo {
    public String stage;
    public String phaseName;
    public long entryTime;
    public long exitTime;

    public PhaseInfo(String stage, String phaseName, long entryTime, long exitTime) {
        this.stage = stage;
        this.phaseName = phaseName;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
    }
}
