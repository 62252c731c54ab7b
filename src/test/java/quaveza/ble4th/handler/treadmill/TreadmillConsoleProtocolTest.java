/*
 * Checks the treadmill console protocol in both directions. TreadmillCmdProvider builds the start
 * frame from the client and meter ids held by the WorkoutStatus singleton, and TMGetWorkoutStatus
 * validates a status reply and writes its values into that singleton. Both directions send payload
 * bytes plus one and end with a byte-sum checksum that ChecksumUtil computes and verifies.
 */
package quaveza.ble4th.handler.treadmill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.provider.TreadmillCmdProvider;
import quaveza.ble4th.util.ChecksumUtil;

/** The console treadmill frames: F0, action, payload bytes plus one, sum checksum. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TreadmillConsoleProtocolTest {

    @Before
    public void setUp() {
        // The ids live in the singleton and go into every command frame, so they are set before
        // each test.
        WorkoutStatus.getInstance().setClientID((byte) 0x01);
        WorkoutStatus.getInstance().setMeterID((byte) 0xD2);
    }

    @Test
    public void startCommandIsFramedEncodedAndChecksummed() {
        byte[] frame = new TreadmillCmdProvider().setWorkoutControlState(1).compactRequestData().readByteArray();
        // client 1 -> 2, meter D2 -> D3, start code 1 -> 2
        byte sum = (byte) (0xF0 + 0xA5 + 0x02 + 0xD3 + 0x02);
        assertArrayEquals(new byte[]{(byte) 0xF0, (byte) 0xA5, 0x02, (byte) 0xD3, 0x02, sum}, frame);
        assertTrue(ChecksumUtil.verifyChecksum(frame));
    }

    @Test
    public void statusReplyDecodesSpeedDistanceAndPulse() {
        TMGetWorkoutStatus status = new TMGetWorkoutStatus();
        byte[] reply = statusReply();
        // Validation gets a copy, so the handler receives the reply untouched.
        assertTrue(status.isExpectedData(reply.clone()));
        status.handleReceivedData(reply, null, null);
        // Pairs are base 100: speed 0, 85 gives 8.5, distance 1, 25 gives 1.25, pulse 1, 30 gives
        // 130, and 5 s with 3 min gives 185 s.
        assertEquals(8.5, WorkoutStatus.getInstance().getSpeed(), 0.001);
        assertEquals(1.25, WorkoutStatus.getInstance().getDistance(), 0.001);
        assertEquals(130, WorkoutStatus.getInstance().getPulse());
        assertEquals(3 * 60 + 5, WorkoutStatus.getInstance().getDuration());
    }

    @Test
    public void replyWithBadChecksumOrWrongLengthIsRejected() {
        TMGetWorkoutStatus status = new TMGetWorkoutStatus();
        byte[] reply = statusReply();
        // The checksum is raised by one.
        reply[reply.length - 1]++;
        assertFalse(status.isExpectedData(reply));
        // The first 18 bytes, without the checksum, must also be refused.
        byte[] shortReply = new byte[18];
        System.arraycopy(statusReply(), 0, shortReply, 0, 18);
        assertFalse(status.isExpectedData(shortReply));
    }

    /** F0 B2, ids, seconds 5, minutes 3, distance 1|25, calories 0|90, pulse 1|30, speed 0|85. */
    private static byte[] statusReply() {
        // Sixteen payload bytes after F0 B2 make 18 bytes, and the checksum brings the reply to
        // 19.
        int[] payload = {0x01, 0xD2, 5, 3, 1, 25, 0, 90, 1, 30, 0, 85, 2, 2, 0, 0};
        byte[] reply = new byte[19];
        reply[0] = (byte) 0xF0;
        reply[1] = (byte) 0xB2;
        for (int i = 0; i < payload.length; i++) {
            reply[2 + i] = (byte) (payload[i] + 1);
        }
        byte[] head = new byte[18];
        System.arraycopy(reply, 0, head, 0, 18);
        reply[18] = ChecksumUtil.calcChecksum(head);
        return reply;
    }
}
