/*
 * Checks TwistDataParser on type 4 frames: a nine-byte frame returns its type and fills the data,
 * while shorter frames return 0 and change nothing.
 */
package waist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Waist twister notify frames by type byte. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TwistDataParserTest {

    @Test
    public void realTimeFrameUpdatesTheData() {
        TwistDataParser parser = new TwistDataParser();
        // After type 4 and the byte 1 come duration 30 and count 100 as two bytes each, low byte
        // first, then mode 2 and energy 7, 0.
        assertEquals(4, parser.parse(new byte[]{4, 1, 30, 0, 100, 0, 2, 7, 0}));
        assertEquals(30, parser.getData().duration);
        assertEquals(100, parser.getData().cadenceCount);
        assertEquals(2, parser.getData().sportMode);
        assertEquals(7, parser.getData().energy);
    }

    @Test
    public void shortFramesAreRefused() {
        TwistDataParser parser = new TwistDataParser();
        assertEquals(0, parser.parse(new byte[]{4}));
        // Eight bytes, one short of a full type 4 frame, are refused just like a single byte.
        assertEquals(0, parser.parse(new byte[]{4, 1, 30, 0, 100, 0, 2, 7}));
        assertEquals(0, parser.getData().cadenceCount);
    }
}
