/*
 * Accumulates peak values from a stream of TreadmillDataInfo samples into one ExtSport that lives
 * as long as the tracker. Each sample goes to updateMaxStats with the device's support flag, and
 * getMaxStats reads the running result.
 */
package treadmill2;

import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.models.pojo.ExtSport;

import flags.FlagUtils;

public class ExtSportTracker {
    private ExtSport maxStats = new ExtSport();

    public void updateMaxStats(TreadmillDataInfo data, int supportDataFlag) {
        // the data flag decides which maxima are tracked
        if (FlagUtils.hasFlag(supportDataFlag, 1)) {
            // The flag test for 1 comes first; when it matches, the other branch is skipped even
            // if its flag test would match too. Speeds of zero or below are never recorded.
            if (data.getSpeed() > 0 && data.getSpeed() > maxStats.getMaxSpeed()) {
                maxStats.setMaxSpeed(data.getSpeed());
            }
        } else if(FlagUtils.hasFlag(supportDataFlag, 8206)) {

            // Oval speed feeds the same maximum speed field as plain speed.
            if(data.isSupportOvalSpeed() && data.getOvalSpeed() > 0
                    && data.getOvalSpeed()>maxStats.getMaxSpeed())
                maxStats.setMaxSpeed(data.getOvalSpeed());

            if(data.isSupportWT() && data.getWt()>0
                    && data.getWt()>maxStats.getMaxPower())
                maxStats.setMaxPower(data.getWt());

            // Cadence takes precedence: rpm is recorded only when cadence is unsupported or zero
            // in this sample.
            if(data.supportCadence && data.cadence>0){
                if(data.cadence>maxStats.getMaxCadence())
                    maxStats.setMaxCadence(data.cadence);
            }
            else if (data.isSupportRPM() && data.getRpm() > 0) {
                if (data.getRpm() > maxStats.getMaxRpm())
                    maxStats.setMaxRpm(data.getRpm());
            }
        }

        if (data.getHeartRate() > 0) {
            if (data.getHeartRate() > 0) {
                if (data.getHeartRate() > maxStats.getMaxHeartRate())
                    maxStats.setMaxHeartRate(data.getHeartRate());
                // A minimum of 0 means none has been set yet. For example, heart rates 0, 120, 110
                // give a maximum of 120 and a minimum of 110, because the 0 is skipped.
                if (data.getHeartRate() < maxStats.getMiniHeartRate() || maxStats.getMiniHeartRate() == 0)
                    maxStats.setMiniHeartRate(data.getHeartRate());
            }
        }
    }

    public ExtSport getMaxStats() {
        // Returns the live instance, which later updates keep changing.
        return maxStats;
    }


}
