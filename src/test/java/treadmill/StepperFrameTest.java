/*
 * Feeds brand 22 console frames to StepperDevice.isValidData, which must keep the value of each
 * accepted field for parseTreadmillData to report, and must refuse frames without the FE tail or
 * that are too short.
 */
package treadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;

import com.brinetor.model.TreadmillDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brand 22 stepper/bike console frames (FD field value… FE, two-byte values high byte first). */
@RunWith(RobolectricTestRunner.class)
public class StepperFrameTest {

    @Test
    public void fieldFramesAreDecodedAndUnframedOnesRefused() {
        StepperDevice device = new StepperDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("46:44:00:00:00:22"));
        device.isValidData(new byte[]{(byte) 0xFD, 75, 0x01, 0x2C, (byte) 0xFE});
        device.isValidData(new byte[]{(byte) 0xFD, 120, (byte) 142, 0, (byte) 0xFE});
        device.isValidData(new byte[]{(byte) 0xFD, 45, 0, 88, (byte) 0xFE});
        // Had this frame been stored, distance would read 0x0200 = 512 instead of 300.
        assertFalse("no FE tail", device.isValidData(new byte[]{(byte) 0xFD, 75, 0x02, 0x00, 0x00}));
        assertFalse("too short", device.isValidData(new byte[]{(byte) 0xFD, 75, (byte) 0xFE}));
        // An empty array is passed, so the values come from the frames seen before. Distance 01 2C
        // = 300, read high byte first. Heart rate is expected as 142 from 8E 00, so not as a
        // two-byte high-first value. Rpm 00 58 = 88.
        TreadmillDataInfo info = device.parseTreadmillData(new byte[0]);
        assertEquals(300, info.getDistance(), 0);
        assertEquals(142, info.getHeartRate());
        assertEquals(88, info.getRpm());
    }
}
