/*
 * Feeds rower status replies to ROGetWorkoutStatusCmd and checks what it writes to the
 * WorkoutStatus singleton, above all that distance keeps growing when the console's counter
 * restarts. reply builds a 23-byte frame that sends each payload byte plus one and ends with a
 * checksum over the first 22 bytes.
 */
package quaveza.ble4th.handler.rower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.util.ChecksumUtil;

/** Rower status replies: base-100 pairs, and a distance that keeps growing over counter restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RowerStatusTest {

    @Test
    public void distanceAccumulatesAcrossACounterRestart() {
        // The singleton and the static latestDistance persist between tests, so both are reset
        // first.
        WorkoutStatus.getInstance().resetWorkout();
        ROGetWorkoutStatusCmd.latestDistance = 0;
        ROGetWorkoutStatusCmd cmd = new ROGetWorkoutStatusCmd();

        byte[] first = reply(5, 0, 24, 120);
        // The check gets a copy, so handleReceivedData sees the reply as built.
        assertTrue(cmd.isExpectedData(first.clone()));
        cmd.handleReceivedData(first, null, null);
        // Distance pairs are base 100 in metres: 8, 0 is 800 m, reported as 0.8.
        cmd.handleReceivedData(reply(8, 0, 26, 121), null, null);
        assertEquals(0.8, WorkoutStatus.getInstance().getDistance(), 0.0001);
        // the console restarted its counter at 100 m
        cmd.handleReceivedData(reply(1, 0, 25, 122), null, null);
        // 100 m is below the last 800 m, so it is added to the 0.8 already counted, giving 0.9;
        // spm 25 is reported as RPM, and pulse 1, 22 as 122.
        assertEquals(0.9, WorkoutStatus.getInstance().getDistance(), 0.0001);
        assertEquals(25, WorkoutStatus.getInstance().getRPM());
        assertEquals(122, WorkoutStatus.getInstance().getPulse());
    }

    /** 23-byte reply: F0 B2, ids, time, strokes, spm, distance, kcal, pulse, watt, 500 m, level, state. */
    private static byte[] reply(int distanceHundreds, int distanceUnits, int spm, int pulse) {
        // Pulse is split into base-100 digits, 122 as 1 and 22.
        int[] payload = {1, 0xE6, 2, 0, 0, 40, 0, spm, distanceHundreds, distanceUnits, 0, 30,
                pulse / 100, pulse % 100, 1, 20, 2, 5, 4, 1};
        byte[] reply = new byte[23];
        reply[0] = (byte) 0xF0;
        reply[1] = (byte) 0xB2;
        for (int i = 0; i < payload.length; i++) {
            // Every payload byte is sent plus one.
            reply[2 + i] = (byte) (payload[i] + 1);
        }
        byte[] head = new byte[22];
        System.arraycopy(reply, 0, head, 0, 22);
        reply[22] = ChecksumUtil.calcChecksum(head);
        return reply;
    }
}
