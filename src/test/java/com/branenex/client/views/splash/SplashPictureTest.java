/*
 * Tests how the splash list reaches the launch screen. setUp copies the seed data into a temporary
 * folder, serves it with BackendServer and logs in, and the shared preference "splash" is emptied
 * before and after each test. One test lets DownloadSplashService fetch the list into that
 * preference and then launches SplashActivity. The other writes a list whose item has ended
 * straight into the preference. idle() here advances only 100 ms per call, so the loops wait in
 * small steps without running past the splash's countdown.
 */
package com.branenex.client.views.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.service.DownloadSplashService;
import com.branenex.client.views.best_results.BestResultActivity;
import com.branenex.client.views.login.SplashActivity;
import com.branenex.client.views.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.branenex.client.SeedData;

/**
 * The splash list the backend gives, kept by DownloadSplashService (started by the main screen), is shown on the
 * next start: SplashActivity puts the active item into OurSplashFragment, with a skip count; a tap on it opens the
 * main screen and then the item's link.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPictureTest {
    /**
     * A new folder for each test, removed afterwards, so writing splash.json changes only this
     * copy of the seed data.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer server;
    /**
     * Set by launch(); it stays null when a test fails before launching.
     */
    private ActivityController<SplashActivity> controller;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the seed data, with a splash list of one item running from 2020 to 2099
        SeedData.copyTo(data.getRoot());
        // The server reads this copy, so a splash.json written later in the test is what it
        // serves.
        server = new BackendServer(data.getRoot()).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        login();
        // An empty list, so no splash left behind by an earlier test is shown.
        PrefsUtils.put(app, "splash", "");
    }

    @After
    public void tearDown() {
        // Null when the test never launched the splash.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Cleared again so this test's list does not reach later tests through the preferences.
        PrefsUtils.put(app, "splash", "");
        server.stop();
    }

    @Test
    public void keptSplashIsShownAndItsTapOpensMainThenTheLink() throws Exception {
        String media = server.baseUrl() + "/media/splash-week.mp4";
        writeSplashList("{\"media\":\"" + media + "\",\"type\":\"video\",\"second\":3,\"scheme\":\"spax://records\","
                + "\"start_time\":\"2020-01-01 00:00:00\",\"end_time\":\"2099-12-31 23:59:59\"}");
        // the video an earlier download left in the splash cache
        File dir = new File(app.getExternalCacheDir(), "splash");
        dir.mkdirs();
        // The name comes from the service's own md5 helper applied to the media URL, so it matches
        // this item's cache entry; the three bytes only make the file exist.
        Files.write(new File(dir, DownloadSplashService.md5(media) + ".mp4").toPath(), new byte[]{1, 2, 3});
        // Only create() is called, and the fetch it starts fills the preference.
        Robolectric.buildService(DownloadSplashService.class).create();
        // Up to 200 rounds, 20 s virtual and about 4 s real, until the list is stored.
        for (int i = 0; ((String) PrefsUtils.get(app, "splash", "")).isEmpty() && i < 200; i++) {
            idle();
        }

        SplashActivity splash = launch();
        OurSplashFragment shown = null;
        for (int i = 0; shown == null && i < 100; i++) {
            // the answer of the config request, without moving the clock past the splash's seconds
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // The splash fragment appears in R.id.container once the active item is found.
            shown = (OurSplashFragment) splash.getSupportFragmentManager().findFragmentById(R.id.container);
        }
        assertNotNull("no splash shown", shown);
        View view = shown.requireView();
        // The item's type is video, so the video view shows and the image view stays hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.splash_video).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.splash_image).getVisibility());
        // The skip label shows the remaining seconds after its prefix.
        assertTrue(((TextView) view.findViewById(R.id.splash_skip)).getText().toString().startsWith("跳过 "));

        view.findViewById(R.id.splash_video).performClick();
        idle();
        // the latest start comes first: the link's page, opened over main
        assertEquals(BestResultActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Each call removes the intent it returns, so this second call yields the earlier start,
        // which is main.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** An item whose time is over stays in the cache but is not shown: the plain 2 s splash leads to main. */
    @Test
    public void endedSplashIsNotShown() throws Exception {
        // An image item whose time window has ended, written straight into the preference with no
        // server round trip.
        PrefsUtils.put(app, "splash", "[{\"media\":\"m\",\"type\":\"image\",\"second\":3,"
                + "\"start_time\":\"2020-01-01 00:00:00\",\"end_time\":\"2020-01-02 00:00:00\"}]");
        SplashActivity splash = launch();
        Intent next = null;
        // Up to 60 rounds, 6 s virtual, which covers the 2 s of the plain splash.
        for (int i = 0; next == null && i < 60; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // No fragment in the container, because the ended item was skipped.
        assertNull(splash.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The list stays in the preference even though its item was not shown.
        assertFalse(((String) PrefsUtils.get(app, "splash", "")).isEmpty());
    }

    private void writeSplashList(String item) throws Exception {
        // Wraps the single item in a JSON array, the form the list is stored in, and writes it
        // where the server reads splash.json.
        Files.write(new File(data.getRoot(), "splash.json").toPath(), ("[" + item + "]").getBytes(StandardCharsets.UTF_8));
    }

    private SplashActivity launch() throws Exception {
        // A launcher intent for the app's own package, like the one the home screen sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // One 100 ms round after setup for the first posted work.
        idle();
        return controller.get();
    }

    /**
     * Creates a user and logs in; the one-element array carries the result out of the callback,
     * and 100 rounds here come to 10 s virtual.
     */
    private static void login() throws InterruptedException {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // A single round: 100 ms of looper time, then a 20 ms real sleep so HTTP answers from
        // other threads can be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
