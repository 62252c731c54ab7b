/*
 * Starts the app the way the launcher would and walks through up to eight screens, printing each
 * screen's visible texts and saving its picture. A local backend serves the files under
 * stubs/data. The app's API host is pointed at that backend twice: as a system property when the
 * class starts, and directly on ApiManager before the first screen. Each step builds the activity
 * through its lifecycle, waits for the next activity it starts, and then records the screen. The
 * walk ends when no activity is started or a class cannot be loaded.
 */
package com.branenex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import backend.BackendServer;

/**
 * The start: the host's part only. Starts the stand-in backend, points the app's host at it, lets
 * Robolectric create the app through its manifest, launches the manifest's launcher activity and
 * follows the activities the app itself starts; prints each screen (activity, visible texts, shown
 * dialogs) and saves its picture under target/screens/. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        System.setProperty("app.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        new File("target/screens").mkdirs();
        // Eight steps at most, so an app that keeps starting activities cannot loop forever; a
        // null next intent ends the walk.
        for (int step = 1; step <= 8 && intent != null; step++) {
            String name = componentOf(intent);
            Class<? extends Activity> type = load(name);
            if (type == null) {
                System.out.println("[start] " + name + " is not in the build yet");
                // A missing launcher class skips the test as an unmet assumption, while a missing
                // later screen ends it as passed.
                Assume.assumeTrue(step > 1);
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            // The screen is recorded after follow, so its texts and picture show what it loaded
            // during the wait.
            Intent next = follow(activity);
            print(step, activity);
            intent = next;
        }
    }

    /** Runs the main looper (with real time for network answers) until the app starts another activity. */
    private static Intent follow(Activity activity) throws InterruptedException {
        // 60 rounds of 100 ms looper time with 25 ms real sleeps, about 6 s in all, so network
        // answers have real time to arrive.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Starts made through the application context are recorded on the application, not
                // on the activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static String componentOf(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An intent that no activity resolves to becomes its own string, which then fails to load
        // as a class and ends the walk.
        return info == null ? String.valueOf(intent) : info.activityInfo.name;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void print(int step, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("[start] screen " + step + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        System.out.println("[start]   texts: " + texts(decor, new ArrayList<>()));
        // Pictures are named by two-digit step and simple class name, for example 03-Name.png, and
        // each dialog adds -dialog1, -dialog2 and so on in order.
        save(decor, String.format("%02d-%s", step, name));
        int d = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but have since been dismissed, or that have no window, are
            // left out.
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView();
                System.out.println("[start]   dialog " + dialog.getClass().getName() + ": " + texts(view, new ArrayList<>()));
                save(view, String.format("%02d-%s-dialog%d", step, name, ++d));
            }
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // isShown is false when the view or any of its parents is hidden, so a whole hidden branch
        // is skipped.
        if (!view.isShown()) {
            return out;
        }
        // Any TextView subclass counts, such as buttons, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View view, String file) throws Exception {
        // createBitmap rejects a zero width or height, so a view not yet laid out gets a 1 by 1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // In the native graphics mode this draws real pixels.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + file + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
