/*
 * Checks the ab wheel's 55 AA frames in both directions. On the command side it checks the target
 * frame and its checksum. On the receive side, the wheel device must join notify chunks, verify
 * the frame's sum and tail, and decode it into a TreadmillDataInfo for the manager's treadmill
 * data listeners. setUp initialises the SpaxBleManager singleton and registers a listener that
 * tearDown removes, since the singleton keeps listeners across tests. receive idles the main
 * looper after each chunk, so any callback queued there runs before the assertions.
 */
package philips.abwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.events.TreadmillDataListener;

/** Ab wheel (brand 42) 55 AA … sum FE frames: commands carry their sum, replies are reassembled, checked and decoded. */
@RunWith(RobolectricTestRunner.class)
public class AbWheelFrameTest {
    private final List<TreadmillDataInfo> data = new CopyOnWriteArrayList<>();
    private final TreadmillDataListener listener = data::add;
    private PhilipsAbWheelDevice wheel;
    /**
     * A notify characteristic with UUID ff02; its value is set to each chunk before the chunk is
     * handed to the device.
     */
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        SpaxBleManager.getInstance().addTreadmillDataListener(listener);
        wheel = new PhilipsAbWheelDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("50:48:00:00:00:42"));
    }

    @After
    public void tearDown() {
        SpaxBleManager.getInstance().removeTreadmillDataListener(listener);
    }

    /** A status reply: 2:05 done, 30 per minute, 12.5 m, 42 rolls, 7 kcal (two-byte values low byte first). */
    private static byte[] statusReply() {
        // Byte 4 is 14, the count of bytes 5 to 18; index 19 holds the checksum filled in below,
        // and index 20 holds the FE tail. Duration comes from 2 and 5 as 2 × 60 + 5 = 125 s, and
        // distance from 125, 0 in tenths of a metre.
        byte[] f = {0x55, (byte) 0xAA, 0x01, 0x40, 14, 0x12, 2, 0, 0, 2, 5, 30, 0, 125, 0, 42, 0, 7, 0, 0, (byte) 0xFE};
        f[19] = FrameParser.checksum(f, 0, f.length);
        return f;
    }

    private void receive(byte[] chunk) {
        notify.setValue(chunk);
        // Called directly with a null gatt, as no connection exists in this test.
        wheel.onCustomCharacteristicChanged(null, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsCarryTheSumOfTheirBytesBeforeTheTail() {
        PhilipsCommands commands = new PhilipsCommands();
        byte[] target = commands.setTarget(false, 300, 1);
        commands.setChecksum(target);
        // Length 7 counts bytes 5 to 11, and bytes 10 and 11 hold 300 = 0x012C high byte first.
        // 104 = 0x68 is the low byte of 0x168, the sum of the twelve bytes before it, and -2 is
        // the FE tail.
        assertEquals("count 300, high byte first", "[85, -86, 0, 48, 7, 2, 2, 0, 0, 1, 44, 1, 104, -2]", Arrays.toString(target));
    }

    @Test
    public void replySplitOverTwoNotificationsIsDecoded() {
        byte[] reply = statusReply();
        // Nine bytes are not a full frame, so nothing is decoded yet.
        receive(Arrays.copyOfRange(reply, 0, 9));
        assertTrue(data.isEmpty());
        receive(Arrays.copyOfRange(reply, 9, reply.length));
        assertEquals(1, data.size());
        TreadmillDataInfo info = data.get(0);
        assertEquals(125, info.getDuration());
        assertEquals(30, info.getCadence());
        assertEquals(12.5f, info.getDistance(), 0.01f);
        assertEquals(42, info.getCadenceCount());
        assertEquals(7, info.getEnergy());
    }

    @Test
    public void replyWithAWrongSumOrTailIsDropped() {
        byte[] badSum = statusReply();
        // Both frames must be dropped: one has its checksum off by one, the other has its FE tail
        // replaced by 0.
        badSum[19]++;
        receive(badSum);
        byte[] badTail = statusReply();
        badTail[20] = 0;
        receive(badTail);
        assertTrue(data.isEmpty());
    }
}
