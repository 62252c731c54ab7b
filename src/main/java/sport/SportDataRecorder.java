/*
 * Counts the device data samples passed to record() while enabled, for one device type at a time,
 * and keeps the latest one. isValid() judges a finished session's report by that count and logs
 * the outcome under the given tag. Calling setDeviceType() with a different type starts the count
 * over.
 */
package sport;

import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.models.pojo.PlayGroundReportBean;

import util.Logger2;

/**
 * Keeps count of the device data a session received (for one device type). A report counts as
 * valid when the recorder is off, or when device data did arrive while it was on.
 */
public class SportDataRecorder {
    private final String name;
    private final String tag;
    private boolean enabled;
    private int deviceType;
    private int samples;
    private TreadmillDataInfo last;

    public SportDataRecorder(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeviceType(int deviceType) {
        // A changed type discards the old count and sample; the initial type is 0, so setting 0
        // first keeps them.
        if (this.deviceType != deviceType) {
            samples = 0;
            last = null;
        }
        this.deviceType = deviceType;
    }

    public void record(TreadmillDataInfo data) {
        // Samples that arrive while the recorder is disabled are dropped, not kept for later.
        if (!enabled || data == null) {
            return;
        }
        samples++;
        last = data;
    }

    public int getSampleCount() {
        return samples;
    }

    public TreadmillDataInfo getLast() {
        return last;
    }

    public boolean isValid(PlayGroundReportBean report) {
        // Enabled with 0 samples gives false; disabled gives true whatever the count.
        boolean valid = !enabled || samples > 0;
        Logger2.log(tag, name + " report valid=" + valid + " samples=" + samples + " deviceType=" + deviceType);
        return valid;
    }
}
