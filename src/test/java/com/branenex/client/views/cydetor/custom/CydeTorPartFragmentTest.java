/*
 * Hosts the body-part page in a bare FragmentActivity, taps its first tab, and checks that the
 * first tab's check icon shows while the third's is gone.
 */
package com.branenex.client.views.cydetor.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.branenex.client.R;

/**
 * The custom plan's body-part page: the tab tapped is the one that shows the check icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CydeTorPartFragmentTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tappedTabShowsItsOwnCheck() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CydeTorPartFragment part = CydeTorPartFragment.newInstance();
        // commitNow adds the fragment at once, so its view exists; the idle then runs any work the
        // view posted.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = part.getView();

        root.findViewById(R.id.part_tab_first_layout).performClick();

        // The checks come straight after performClick, so the tab's listener must update both
        // icons synchronously.
        assertEquals(View.VISIBLE, root.findViewById(R.id.first_select_imageView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.third_select_imageView).getVisibility());
    }
}
