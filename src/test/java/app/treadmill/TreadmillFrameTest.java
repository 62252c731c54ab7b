/*
 * Checks the brand 21 console protocol: how a speed command is encoded, that a device's speed step
 * goes out as a console level, and how a status frame's digit pairs become duration, speed,
 * distance, energy and pulse. clientId and meterId are static and feed every built command, so
 * each test that compares command bytes sets them first.
 */
package app.treadmill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;

import com.brinetor.model.TreadmillDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brand 21 console frames (F0 …, values sent plus one, decimal digits split over two bytes, byte sum at the end). */
@RunWith(RobolectricTestRunner.class)
public class TreadmillFrameTest {

    @Test
    public void speedCommandSendsEachValuePlusOneAndTheByteSum() {
        CommandBuilder.clientId = 0;
        CommandBuilder.meterId = 0;
        byte[] frame = CommandBuilder.buildSpeedCommand(50);
        // Client 0, meter 0 and speed 50 go out as 1, 1 and 51, and 240+166+1+1+51 = 459, which
        // kept to one byte is 0xCB.
        assertArrayEquals(new byte[]{(byte) 0xF0, (byte) 0xA6, 1, 1, 51, (byte) 0xCB}, frame);
    }

    @Test
    public void speedStepSendsTheSpeedAsTheConsoleLevel() {
        CommandBuilder.clientId = 0;
        CommandBuilder.meterId = 0;
        TreadmillDevice device = new TreadmillDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("46:30:00:00:00:21"));
        device.setSpeed3(80);
        // 8.0 goes out as level 8, as setSpeed3 sends it
        assertArrayEquals(CommandBuilder.buildSpeedCommand(8), device.buildCommand2(4));
    }

    @Test
    public void statusFrameIsDecodedAndOthersAreNotData() {
        TreadmillDevice device = new TreadmillDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("46:30:00:00:00:21"));
        // 2:05 run, 12.3 km/h, 21.5 km, 4.5 kcal, pulse 120, running
        byte[] status = {(byte) 0xF0, (byte) 0xB2, 1, 1, 3, 6, 2, 24, 1, 1, 3, 16, 1, 46, 2, 21, 1, 1, 1, 2};
        TreadmillDataInfo info = device.parseTreadmillData(status);
        assertEquals(125, info.getDuration());
        assertEquals(123, info.getOvalSpeed());
        assertEquals(21, info.getDistance(), 0);
        assertEquals(4, info.getEnergy());
        assertEquals(120, info.getHeartRate());

        assertFalse("a frame not starting F0 is no data", device.isValidData(new byte[]{(byte) 0xAF, (byte) 0xB2, 1, 1}));
        assertEquals("a short status frame gives nothing", 0, device.parseTreadmillData(new byte[]{(byte) 0xF0, (byte) 0xB2, 1, 1, 3, 6}).getDuration());
    }
}
