/*
 * Checks LabelsView's selection rules for each select type on a view holding three labels. Clicks
 * are made on the view's children directly.
 */
package com.branenex.client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelsViewTest {

    private LabelsView labels(LabelsView.SelectType type) {
        LabelsView view = new LabelsView(RuntimeEnvironment.getApplication());
        view.setLabels(Arrays.asList("run", "ride", "row"));
        view.setSelectType(type);
        return view;
    }

    @Test
    public void singleSelectionMovesWithTheTapAndASecondTapClearsIt() {
        LabelsView view = labels(LabelsView.SelectType.SINGLE);
        view.getChildAt(0).performClick();
        // In single mode the second tap moves the selection, so only row stays selected.
        view.getChildAt(2).performClick();
        assertEquals(Collections.singletonList("row"), view.getSelectLabelDatas());
        assertFalse(view.getChildAt(0).isSelected());
        assertTrue(view.getChildAt(2).isSelected());
        view.getChildAt(2).performClick();
        assertTrue(view.getSelectLabelDatas().isEmpty());
    }

    @Test
    public void multiSelectionKeepsTheOrderOfTapsAndClickListenerGetsTheData() {
        LabelsView view = labels(LabelsView.SelectType.MULTI);
        Object[] clicked = new Object[1];
        view.setOnLabelClickListener((label, data, position) -> clicked[0] = data + "@" + position);
        view.getChildAt(2).performClick();
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        // Tapping run again unselects it, and the rest keep tap order, giving labels row, ride at
        // positions 2, 1. The listener still receives this last tap, run at 0, even though it
        // unselected the label.
        view.getChildAt(0).performClick();
        List<String> selected = view.getSelectLabelDatas();
        assertEquals(Arrays.asList("row", "ride"), selected);
        assertEquals(Arrays.asList(2, 1), view.getSelectLabels());
        assertEquals("run@0", clicked[0]);
    }

    @Test
    public void nothingIsSelectedWithoutASelectType() {
        LabelsView view = labels(LabelsView.SelectType.NONE);
        // With NONE, neither setSelects nor a tap selects anything.
        view.setSelects(0, 1);
        view.getChildAt(1).performClick();
        assertTrue(view.getSelectLabels().isEmpty());
    }
}
