/*
 * Feeds jump-rope notify frames to FingertipRopeParser and checks its return code and the metrics
 * it fills: 1 for a live frame, 0 once the stop frame has been seen, and -1 for frames too short
 * to read.
 */
package fingertip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jump-rope notify frames: type 4 live data, type 2 battery, 0xEF 03 06 stop. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FingertipRopeParserTest {

    @Test
    public void liveFrameGivesCountSpeedAndEnergy() {
        FingertipRopeParser parser = new FingertipRopeParser();
        // After type 4 and the byte 1 come six two-byte values, low byte first: time 60, count C8
        // 00 = 200, speed 120, 2 interruptions, 80 continuous, energy 15.
        byte[] frame = {4, 1, 60, 0, (byte) 0xC8, 0, 120, 0, 2, 0, 80, 0, 15, 0};
        assertEquals(1, parser.parse(frame));
        assertEquals(60, parser.metrics.time);
        assertEquals(200, parser.metrics.count);
        assertEquals(120, parser.metrics.speed);
        assertEquals(2, parser.metrics.interruptCount);
        assertEquals(80, parser.metrics.continuousCount);
        assertEquals(15, parser.metrics.energy);
    }

    @Test
    public void stopFrameEndsLiveUpdatesAndShortFramesAreRefused() {
        FingertipRopeParser parser = new FingertipRopeParser();
        assertEquals(0, parser.parse(new byte[]{(byte) 0xEF, 3, 6}));
        // After the stop frame, a full live frame returns 0 and leaves count at 0.
        assertEquals(0, parser.parse(new byte[]{4, 1, 60, 0, (byte) 0xC8, 0, 120, 0, 2, 0, 80, 0, 15, 0}));
        assertEquals(0, parser.metrics.count);
        // A one-byte frame is still refused after stop, and three bytes are too short on a fresh
        // parser.
        assertEquals(-1, parser.parse(new byte[]{4}));
        assertEquals(-1, new FingertipRopeParser().parse(new byte[]{4, 1, 60}));
    }
}
