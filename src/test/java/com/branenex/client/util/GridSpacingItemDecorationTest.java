/*
 * Checks the offsets that GridSpacingItemDecoration's offsets method gives each grid position, for
 * three columns and a spacing of 30, with and without edge spacing.
 */
package com.branenex.client.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    private static Rect offsets(GridSpacingItemDecoration decoration, int position) {
        Rect rect = new Rect();
        decoration.offsets(position, rect);
        return rect;
    }

    @Test
    public void everyColumnGivesUpTheSameWidthAndGapsAreEven() {
        // Without edges, the two inner gaps of 30 are shared by the three columns: 60 / 3 = 20, so
        // left + right is 20 for every column.
        GridSpacingItemDecoration inner = new GridSpacingItemDecoration(3, 30, false);
        for (int column = 0; column < 3; column++) {
            Rect r = offsets(inner, column);
            assertEquals(20, r.left + r.right);
            assertEquals(0, r.top);
        }
        // gap between neighbours: right of one + left of the next
        assertEquals(30, offsets(inner, 0).right + offsets(inner, 1).left);
        // Position 3 starts the second row, which gets the 30 spacing on top; the first row gets
        // none.
        assertEquals(30, offsets(inner, 3).top);

        // With edges, the outer sides also get 30, the first row gets 30 on top, and a later row
        // such as position 4 gets 0 on top and 30 at the bottom.
        GridSpacingItemDecoration edge = new GridSpacingItemDecoration(3, 30, true);
        assertEquals(30, offsets(edge, 0).left);
        assertEquals(30, offsets(edge, 2).right);
        assertEquals(30, offsets(edge, 1).top);
        assertEquals(0, offsets(edge, 4).top);
        assertEquals(30, offsets(edge, 4).bottom);
    }
}
