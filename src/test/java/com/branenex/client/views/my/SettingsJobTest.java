/*
 * Drives the settings screens under Robolectric against a local stub backend loaded from
 * stubs/data, covering logout, account removal, the data-usage lists and the log upload. Each test
 * starts its own server, points the ApiManager singleton at it and creates and logs in a fresh
 * user before any screen opens. Screens are built through open, which records each controller for
 * tearDown, and every step that may cause network work is followed by idle. ApiManager and
 * ApiClient keep static state across tests, which setUp and one test reset by hand.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.datausage.DataUsageActivity;
import com.branenex.client.views.datausage.userinfo.DataUserInfoActivity;
import com.branenex.client.views.login.LoginActivity;

/** The settings screen ends the session, by logging out or by removing the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private BackendServer server;
    /**
     * Every controller built by open, in the order built; tearDown destroys them in that same
     * order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Assigned after applyConfig, so whatever applyConfig leaves in this static field, the app
        // talks to this test's server from here on.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Runs before each test body, so every test starts logged in with a new account from the
        // server.
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Each screen goes through pause, stop and destroy before the server is stopped.
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** Logging out clears the token here and the server no longer takes the old one. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        // The token is kept so that, after logout, it can be sent straight to the server to show
        // the server refuses it, not only that the app forgot it.
        String token = ApiManager.getInstance().getToken();
        // Baseline check: the token works before logout, so the later 401 comes from the logout.
        assertEquals(200, profileStatus(token));
        SettingsActivity settings = open(SettingsActivity.class, new Intent());

        settings.findViewById(R.id.wechat_status_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Gives the logout request time to reach the server and its answer time to come back on
        // the main looper.
        idle();

        assertTrue(settings.isFinishing());
        assertFalse(ApiManager.getInstance().isLoggedIn());
        assertEquals(401, profileStatus(token));
    }

    /**
     * A reason picked, the server's removal hints read and the removal confirmed: the server drops the
     * account, the token is cleared and the login screen opens.
     */
    @Test
    public void unregisterRemovesTheAccountAndOpensLogin() throws Exception {
        String token = ApiManager.getInstance().getToken();
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.unregister_layout).performClick();
        // Robolectric records started activities without launching them, so each next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnregisterReasonActivity.class.getName(), next.getComponent().getClassName());

        UnregisterReasonActivity reason = open(UnregisterReasonActivity.class, next);
        RadioGroup group = reason.findViewById(R.id.second_reason_layout);
        // The first reason in the group is picked; its label must arrive unchanged in the next
        // intent as textReason.
        RadioButton first = (RadioButton) group.getChildAt(0);
        first.performClick();
        reason.findViewById(R.id.submit_button_2).performClick();
        next = shadowOf(reason).getNextStartedActivity();
        assertEquals(UnregisterRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getText().toString(), next.getStringExtra("textReason"));

        UnregisterRequestActivity request = open(UnregisterRequestActivity.class, next);
        assertEquals("注销账号后，运动记录、会员权益与积分将被清除且无法恢复。",
                ((TextView) request.findViewById(R.id.unregister_hints_text)).getText().toString());
        request.findViewById(R.id.view_20).performClick();
        // view_20 opens a second confirm dialog; unregister_submit on it sends the removal.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.unregister_submit).performClick();
        idle();

        assertFalse(ApiManager.getInstance().isLoggedIn());
        assertEquals(401, profileStatus(token));
        // The login screen's start is read from the application's shadow, not from the removal
        // screen's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Settings → About → 个人信息收集清单 lists what is collected; its 基本信息 shows the account's own
     * values (the nickname the server gave, as collected), and the nickname row leads to the profile editor.
     */
    @Test
    public void dataUsageShowsTheAccountsCollectedData() throws Exception {
        AboutActivity about = openAbout();
        about.findViewById(R.id.rl_data_usage).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DataUsageActivity.class.getName(), next.getComponent().getClassName());

        DataUsageActivity usage = open(DataUsageActivity.class, next);
        RecyclerView kinds = usage.findViewById(R.id.recycler_view);
        assertEquals(2, kinds.getAdapter().getItemCount());
        assertEquals("基本信息", text(kinds.getChildAt(0), R.id.txt_item_detail));
        // getChildAt only finds rows that are laid out, which the setup and idle in open provide.
        kinds.getChildAt(0).performClick();
        next = shadowOf(usage).getNextStartedActivity();
        assertEquals(DataUserInfoActivity.class.getName(), next.getComponent().getClassName());

        DataUserInfoActivity info = open(DataUserInfoActivity.class, next);
        RecyclerView rows = info.findViewById(R.id.recycler_view);
        View nickname = rows.getChildAt(0);
        assertEquals("用户昵称", text(nickname, R.id.title));
        assertEquals("已收集", text(nickname, R.id.tv_status));
        // The shown nickname must match the profile ApiManager holds after login, and it begins
        // with 用户 as the server's new accounts do.
        assertEquals(ApiManager.getInstance().getUserProfile().getNickName(), text(nickname, R.id.tv_status_value));
        assertTrue(text(nickname, R.id.tv_status_value).startsWith("用户"));
        nickname.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * About's log upload, confirmed, fetches an upload token from the server and hands it to the upload
     * service (repository and the account's prefix); the progress dialog opens. The service's upload itself
     * goes through the Qiniu SDK to Qiniu's hosts and is not run here.
     */
    @Test
    public void logUploadGetsATokenAndStartsTheUpload() throws Exception {
        // ApiClient builds its Retrofit once, on the host of the app's first request (an earlier test's server)
        java.lang.reflect.Field retrofit = app.api.ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Replaces the static Retrofit with a copy on this test's base URL; newBuilder keeps the
        // rest of the instance, so the field must already hold one.
        retrofit.set(null, ((retrofit2.Retrofit) retrofit.get(null)).newBuilder().baseUrl(server.baseUrl()).build());
        AboutActivity about = openAbout();
        about.findViewById(R.id.include_upload_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtx_sure2).performClick();
        // At most five idle calls, about 5 s of looper time, stopping as soon as the fragment
        // tagged hhhh is attached.
        for (int i = 0; i < 5 && about.getSupportFragmentManager().findFragmentByTag("hhhh") == null; i++) {
            idle();
        }

        // Started services are only recorded too; the upload service's intent is read, the service
        // never runs.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.branenex.client.widget.log.UploadLogService.class.getName(), upload.getComponent().getClassName());
        assertEquals("logs", upload.getStringExtra("extra_param_url"));
        // The prefix is logs/, the user id, then a slash: for user 42 it is logs/42/.
        assertEquals("logs/" + ApiManager.getInstance().getUser().getId() + "/", upload.getStringExtra("extra_param_prefix"));
        assertNotNull(upload.getStringExtra("extra_param_token"));
        assertNotNull(about.getSupportFragmentManager().findFragmentByTag("hhhh"));
    }

    private AboutActivity openAbout() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.about_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        return open(AboutActivity.class, next);
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs the activity through create, start, resume and making it visible, so its
        // views exist when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** The HTTP status the server gives a profile request made with this token (its answer's code). */
    private int profileStatus(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/users/profile").openConnection();
        c.setRequestProperty("X-ACCESS-TOKEN", token);
        // getInputStream throws for HTTP statuses of 400 and above, so the 401 checks need the
        // server to put its code in the JSON body of a successful reply.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        // The result is the code field of the JSON answer, not the HTTP status line.
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt();
    }

    private static RespLoginUser login() throws Exception {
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
        // At most 100 idle calls, each 1 s of looper time and at least 200 ms of real time: up to
        // about 100 s simulated and 20 s real.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        // If the wait ran out, user[0] is still null here.
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * Each call moves the main looper 1 s in ten 100 ms steps; the sleeps give the server's and
     * the HTTP client's own threads real time, so their callbacks run on a later step.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
