/*
 * Opens MyEquipmentActivity against the test backend, clicks its watch entry and follows the
 * started Intent into HuaWeiWatchActivity. Robolectric's package manager has no Huawei Health
 * installed, so the watch screen must show its download label with the status icon visible and the
 * button unselected. A click on that button must start an ACTION_VIEW for the market page of
 * com.huawei.health. Both controllers are kept in fields, so tearDown can close them even when an
 * assertion fails midway.
 */
package com.branenex.client.third_party.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;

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
import backend.BackendServer;

/**
 * The smart-watch entry of "my devices" opens the Huawei Health link; on a phone without
 * Huawei Health it offers the app's store page instead of an authorisation.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkJobTest {

    private BackendServer server;
    private ActivityController<MyEquipmentActivity> equipment;
    private ActivityController<HuaWeiWatchActivity> watch;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The empty token means the screens run without a logged-in user.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // Screens close in reverse order of opening, the watch screen first, and only those the
        // test got as far as building.
        if (watch != null) {
            watch.pause().stop().destroy();
        }
        if (equipment != null) {
            equipment.pause().stop().destroy();
        }
        // Lets the work posted by the closing screens run before the server goes away.
        idle();
        server.stop();
    }

    @Test
    public void withoutHuaweiHealthTheWatchLinkOffersItsStorePage() {
        equipment = Robolectric.buildActivity(MyEquipmentActivity.class).setup();
        // Lets the work posted while the screen opened run before its entry is clicked.
        idle();
        equipment.get().findViewById(R.id.rl_watch_screen).performClick();
        Intent next = shadowOf(equipment.get()).getNextStartedActivity();
        assertEquals(HuaWeiWatchActivity.class.getName(), next.getComponent().getClassName());

        watch = Robolectric.buildActivity(HuaWeiWatchActivity.class, next).setup();
        idle();
        HuaWeiWatchActivity screen = watch.get();
        TextView authorize = screen.findViewById(R.id.author_ly);
        assertEquals("下载华为运动健康", authorize.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_status).getVisibility());
        assertFalse(authorize.isSelected());

        authorize.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must name exactly the com.huawei.health package.
        assertEquals("market://details?id=com.huawei.health", store.getData().toString());
    }

    /**
     * Each of the ten rounds advances the main looper by 100 ms of virtual time and sleeps 20 ms
     * of real time. In total that is one virtual second and about 200 ms of wall time, so
     * background threads can hand their results to the looper.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
