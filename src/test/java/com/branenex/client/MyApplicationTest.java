/*
 * Checks that the application class the manifest names is the same object its static accessors
 * return, and that its activity tracker follows activities as they are created, brought back and
 * destroyed. The one test drives two plain activities through Robolectric controllers and reads
 * the tracker and the stack between steps.
 */
package com.branenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application named by the manifest: its static accessors and the activity tracker. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationGivesContextAndTracksTopActivity() {
        // Robolectric builds the manifest's application, so this cast holds only while the
        // manifest names MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.getContext());
        assertSame(app, MyApplication.getAppContext());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The activity set up last is the one the tracker reports as top.
        assertSame(second.get(), app.getActivityTracker().getTopActivity());

        // Bringing the first back finishes what was started above it.
        MyApplication.Companion.getActivityNotifier().notifyActivity(first.get());
        assertTrue(second.get().isFinishing());

        // Destroying both controllers must drop them from the tracker; a destroyed activity left
        // tracked would fail both checks below.
        second.pause().stop().destroy();
        first.pause().stop().destroy();
        assertNull(app.getActivityStack().getTopActivity());
        assertEquals(0, app.getActivityTracker().size());
    }
}
