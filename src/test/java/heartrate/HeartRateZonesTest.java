/*
 * Checks HeartRateZones built from 60 and 120: each zone is 60 plus its share of 120, e.g. 60 +
 * 0.6 × 120 = 132.
 */
package heartrate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Training zones by heart-rate reserve: resting plus 60/70/80/90 % of the reserve. */
public class HeartRateZonesTest {

    @Test
    public void zonesAreRestingPlusAShareOfTheReserve() {
        HeartRateZones zones = new HeartRateZones(60, 120);
        assertEquals(132f, zones.getZone60(), 0.01f);
        assertEquals(144f, zones.getZone70(), 0.01f);
        assertEquals(156f, zones.getZone80(), 0.01f);
        assertEquals(168f, zones.getZone90(), 0.01f);
    }
}
