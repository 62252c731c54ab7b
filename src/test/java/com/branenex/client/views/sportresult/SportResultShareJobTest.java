/*
 * Drives a workout result page end to end against a local stub backend. setUp signs in a fresh
 * account, and the test saves a run through the API. It then opens the page by its scheme link
 * with the returned id, waits for the content, opens the share panel and saves the picture. The
 * save is checked through Robolectric's record of content resolver inserts and the latest toast.
 * Every asynchronous step is awaited with idle(), which pumps the main looper while giving network
 * threads real time to answer.
 */
package com.branenex.client.views.sportresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** A workout's result page (spax://activity?id=) opens its share panel and saves the result picture to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SportResultShareJobTest {

    private BackendServer server;
    private ActivityController<SportResultActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before its baseUrl is read; apiHost is written after
        // applyConfig, so the stub's address is the last value set.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        // createUser answers asynchronously; onFailed leaves the reference null, so the poll below
        // just runs out after 100 rounds, and handleLogin gets whatever was set.
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // At most 100 rounds, which is about 10 seconds of looper time and 2 seconds of real
        // sleep.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void sharePanelSavesTheResultPicture() throws Exception {
        SportData run = new SportData();
        run.setTitle("自由跑");
        run.setType("run");
        run.setSeconds(1800);
        run.setDistance(5000);
        run.setCalorie(320);
        AtomicReference<Map<?, ?>> kept = new AtomicReference<>();
        ApiManager.getInstance().saveSportData(run, new ResponseCallback<Map<?, ?>>() {
            @Override public void onSucceed(int code, String msg, Map<?, ?> o) { kept.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        // The id is read as a Number so any boxed numeric type works; intValue drops a fraction,
        // so 12.0 becomes "12" rather than "12.0" in the link.
        String id = String.valueOf(((Number) kept.get().get("id")).intValue());

        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activity?id=" + id, "");
        controller = Robolectric.buildActivity(SportResultActivity.class, intent).setup();
        SportResultActivity result = controller.get();
        View content = result.findViewById(R.id.content_layout_2);
        // content_layout_2 turning visible is taken as the sign that the saved workout has loaded,
        // and the panel checks below depend on that.
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE; i++) {
            idle();
        }

        View panel = result.findViewById(R.id.action_layout);
        // The share panel starts hidden; clicking header_text is what shows it.
        assertEquals(View.GONE, panel.getVisibility());
        result.findViewById(R.id.header_text).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        result.findViewById(R.id.ll_download).performClick();
        // One idle round lets the insert and the toast, which are posted to the main looper, be
        // processed before they are asserted.
        idle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> saved =
                shadowOf(result.getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, so a save that ran twice would fail here.
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        ContentValues picture = saved.get(0).getContentValues();
        assertTrue(picture.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("SPAX_"));

        // back closes the panel first, leaving the page open
        result.onBackPressed();
        // Back only hides the open panel: the panel goes from VISIBLE to GONE and the activity is
        // not finishing.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(false, result.isFinishing());
    }

    /**
     * Each call runs 100 ms of fake main-looper time, then sleeps 20 ms of real time so callbacks
     * from other threads can be posted before the next call.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
