/*
 * Drives the log upload from About against the stub server. The confirm dialog's button starts
 * UploadLogService, and the test then runs the service itself from the recorded intent. The
 * progress dialog fragment tagged hhhh must show the outcome. The second test stops About before
 * the service starts and checks the dialog is present after About resumes. tearDown destroys the
 * service before the activity.
 */
package com.branenex.client.widget.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.my.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * The log upload About starts (SettingsJobTest covers the token) runs in UploadLogService; with no log
 * files to send it tells the user so, and About's progress dialog ends on the failure text with a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogJobTest {

    private BackendServer server;
    private ActivityController<AboutActivity> about;
    /**
     * The service is built by hand from the recorded start intent, because a started service is
     * only recorded, not run.
     */
    private ServiceController<UploadLogService> service;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // ApiClient builds its Retrofit once, on the host of the app's first request (an earlier test's server)
        java.lang.reflect.Field retrofit = app.api.ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, ((retrofit2.Retrofit) retrofit.get(null)).newBuilder().baseUrl(server.baseUrl()).build());
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (about != null) {
            about.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void noLogFilesEndsTheUploadWithTheFailureText() throws Exception {
        about = Robolectric.buildActivity(AboutActivity.class).setup();
        idle();
        // This opens the confirm dialog; its txtx_sure2 button is what sends the upload on.
        about.get().findViewById(R.id.include_upload_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtx_sure2).performClick();
        Intent upload = null;
        // getNextStartedService takes the intent off the queue, so it is polled until one appears,
        // for up to 50 rounds.
        for (int i = 0; upload == null && i < 50; i++) {
            idle();
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("no upload started", upload);
        UploadLogDiaLog dialog = (UploadLogDiaLog) about.get().getSupportFragmentManager().findFragmentByTag("hhhh");
        assertNotNull(dialog);

        // The toast record is cleared so that only a toast from this service run can end the wait
        // below.
        ShadowToast.reset();
        // startCommand(0, 1) passes no flags and a start id of 1.
        service = Robolectric.buildService(UploadLogService.class, upload).create().startCommand(0, 1);
        for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 100; i++) {
            idle();
        }
        // One more round lets the dialog's text change, posted after the toast, run before it is
        // read.
        idle();
        assertEquals("暂无相关日志文件可上传！", ShadowToast.getTextOfLatestToast());
        TextView title = dialog.requireView().findViewById(R.id.tv_dialog_upload_title);
        assertEquals("上传失败,请稍后重试", title.getText().toString());
        assertEquals("重试", ((TextView) dialog.requireView().findViewById(R.id.tv_dialog_upload_ok)).getText().toString());
    }

    /** The screen goes to the background while the upload token is on its way: its dialog opens on return. */
    @Test
    public void tokenArrivingInTheBackgroundShowsTheDialogOnReturn() throws Exception {
        about = Robolectric.buildActivity(AboutActivity.class).setup();
        idle();
        about.get().findViewById(R.id.include_upload_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtx_sure2).performClick();
        // The screen is stopped before the reply arrives, so the reply reaches it while it is in
        // the background.
        about.pause().stop();
        // peekNextStartedService leaves the intent queued and is used here only to see that the
        // service has been started.
        for (int i = 0; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null && i < 50; i++) {
            idle();
        }
        idle();
        // Resuming must bring up the dialog that was not shown while the screen was stopped.
        about.start().resume();
        idle();
        assertNotNull(about.get().getSupportFragmentManager().findFragmentByTag("hhhh"));
    }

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
        // The loop waits up to 100 rounds; handleLogin gets null if createUser never succeeded.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
