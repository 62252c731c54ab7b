/*
 * Checks that RulerView holds its value on whole steps inside its range, and reports a drag only
 * when the value actually changes.
 */
package com.branenex.client.widget;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    @Test
    public void theValueStaysOnAStepInsideTheRangeAndDraggingReportsEachChange() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication());
        List<Float> reported = new ArrayList<>();
        ruler.setOnValueChangeListener(reported::add);
        // One step is 8 dp in pixels; e.g. density 2 gives 16 px. A drag of -gap moves one step
        // up.
        float gap = 8 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        ruler.setValue(300, 80, 230, 1);    // above the range: held at the maximum
        ruler.dragBy(-gap);                 // one step up is past the maximum: no change
        assertEquals(0, reported.size());

        ruler.setValue(160.4f, 80, 230, 1); // snapped to 160
        ruler.dragBy(-2 * gap);             // drag left: two steps up
        // From 162, this drag is 1000 steps down; it is clamped to 80 and reported once.
        ruler.dragBy(1000 * gap);           // far right: stops at the minimum
        assertEquals(2, reported.size());
        assertEquals(162f, reported.get(0), 0f);
        assertEquals(80f, reported.get(1), 0f);
    }
}
