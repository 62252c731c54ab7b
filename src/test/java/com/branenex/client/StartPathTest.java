/*
 * Drives the app's start screen from the manifest's launcher entry through Robolectric, with the
 * API pointed at a local BackendServer that serves files from stubs/data. Each test launches the
 * launcher activity, advances the main looper in small slices while network work runs on other
 * threads, and reads which activity the screen started next. The helpers share one pattern: poll a
 * bounded number of times, idling between checks, and give up when the bound runs out. Screens are
 * found by class name and views by resource name, so nothing here links against them.
 */
package com.branenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import backend.BackendServer;

/**
 * The start path (SplashActivity and what it routes to) against the stand-in backend. The screens
 * are named as the manifest and the code name them; until the launcher is in the build these tests
 * are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Package prefix that every expected screen class name is built on.
     */
    private static final String V = "com.branenex.client.views.";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped in tearDown; its address is only read after start
        // returns.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // Clears a token that an earlier test may have set; tests that need a logged-in user set
        // their own afterwards.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new user who refuses the agreement is told to agree (or take basic mode) and goes back to it; agreeing
     * goes on: config boot mode "normal" is not "qa", so the code opens login.
     */
    @Test
    public void newUserThroughAgreementGoesToLogin() throws Exception {
        Activity splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(V + "dialog.AgreementDialog", agreement.getClass().getName());
        // Refusing opens a second dialog and starts nothing; the basic-mode button is how the test
        // recognises that prompt.
        click(agreement, "refuse");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(id("bt_basic")));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Agreeing in the prompt returns to the agreement, which must still be showing.
        click(prompt, "bt_agree");
        assertTrue(agreement.isShowing());
        click(agreement, "agree");
        assertEquals(V + "login.LoginActivity", next(splash));
    }

    /** A logged-in user with no cached splash item reaches MainActivity after the 2 s splash, and its tabs switch. */
    @Test
    public void loggedInUserReachesMainTabs() throws Exception {
        // nanoTime makes the token differ on every run.
        ApiManager.getInstance().setToken2("t-" + System.nanoTime());
        Activity splash = launch();
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Up to 60 polls of 100 ms of looper time each, 6 s in all, which covers the 2 s splash
        // delay.
        for (int i = 0; main == null && i < 60; i++) {
            idle();
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(V + "main.view.MainActivity", main.getComponent().getClassName());
        // MainActivity is built from the started intent, with its class loaded by name.
        Activity activity = Robolectric.buildActivity(load(main.getComponent().getClassName()), main).setup().get();
        idle();
        // Each tab is clicked and the looper idled; the last click is home_tab, after which
        // HomeFragment must be findable by its tag.
        for (String tab : new String[]{"course_tab", "mine_tab", "home_tab"}) {
            activity.findViewById(id(tab)).performClick();
            idle();
        }
        assertNotNull(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("HomeFragment"));
    }

    /** The splash closes once it has opened MainActivity for a logged-in user, so back from main leaves the app. */
    @Test
    public void splashClosesBehindMain() throws Exception {
        ApiManager.getInstance().setToken2("t-" + System.nanoTime());
        Activity splash = launch();
        assertEquals(V + "main.view.MainActivity", next(splash));
        assertTrue(splash.isFinishing());
    }

    /** The config request fails (nothing listens at the host): the logged-in user gets the splash and then main. */
    @Test
    public void failedConfigFallsBackToSplashThenMain() throws Exception {
        // Stopped before launch so the config request has no listener; tearDown calls stop again
        // afterwards.
        server.stop();
        ApiManager.getInstance().setToken2("t-" + System.nanoTime());
        Activity splash = launch();
        assertEquals(V + "main.view.MainActivity", next(splash));
    }

    private Activity launch() throws Exception {
        // Resolves the launcher activity the way a home screen tap would, limited to this package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = load(name);
        // A launcher class that can't be loaded skips the test through Assume instead of failing
        // it.
        Assume.assumeTrue(name + " is not in the build yet", type != null);
        // setup() takes the activity through create, start and resume with the launcher intent;
        // one idle then runs what it posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the class name of the next started activity, or null after 60 polls (6 s of looper
     * time). Starts made from the application context are recorded on the application's shadow,
     * not the activity's, so both are checked. A found intent is consumed, so a later call sees
     * the next one.
     */
    private static String next(Activity from) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next.getComponent().getClassName();
            }
            idle();
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // Runs main-looper tasks due within the next 100 ms, then sleeps 20 ms of real time so
        // work on background threads, such as server replies, can post its results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /**
     * Looks up a view id by name at run time; getIdentifier returns 0 when no such id exists.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void click(Dialog dialog, String idName) throws InterruptedException {
        View view = dialog.findViewById(id(idName));
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
