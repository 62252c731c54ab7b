/*
 * Routes the small-device free-sport link through SchemeRouter2.skipTo from a bare host Activity.
 * It checks that the recorded Intent targets LittleDeviceActivity, builds that page from the same
 * Intent, and checks that its layout has inflated. The backend is started and set as apiHost so
 * that any request the page makes has a server to answer it; no sign-in is done.
 */
package com.branenex.client.views.seldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.branenex.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** The free-sport link for small devices (spax://free?type=little_device) opens the small-device page. */
@RunWith(RobolectricTestRunner.class)
public class LittleDeviceJobTest {

    private BackendServer server;
    /**
     * The host is always built by the test. The page is built only after the Intent check passes,
     * which is why tearDown checks it for null.
     */
    private ActivityController<Activity> host;
    private ActivityController<LittleDeviceActivity> page;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        host.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void littleDeviceLinkOpensTheSmallDevicePage() {
        host = Robolectric.buildActivity(Activity.class).setup();
        SchemeRouter2.skipTo(host.get(), "spax://free?type=little_device", "");
        // skipTo only records the start on the host's shadow; the page does not exist until it is
        // built from this Intent.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LittleDeviceActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(LittleDeviceActivity.class, next).setup();
        // One 100 ms step runs work posted during setup before the view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(page.get().findViewById(R.id.firstText));
    }
}
