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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.branenex.client.views.login.LoginActivity;

/** J13: the settings screen ends the session, by logging out or by removing the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** Logging out clears the token here and the server no longer takes the old one. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        String token = ApiManager.getInstance().getToken();
        assertEquals(200, profileStatus(token));
        SettingsActivity settings = open(SettingsActivity.class, new Intent());

        settings.findViewById(R.id.wechat_status_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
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
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnregisterReasonActivity.class.getName(), next.getComponent().getClassName());

        UnregisterReasonActivity reason = open(UnregisterReasonActivity.class, next);
        RadioGroup group = reason.findViewById(R.id.second_reason_layout);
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
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.unregister_submit).performClick();
        idle();

        assertFalse(ApiManager.getInstance().isLoggedIn());
        assertEquals(401, profileStatus(token));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** The HTTP status the server gives a profile request made with this token (its answer's code). */
    private int profileStatus(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/users/profile").openConnection();
        c.setRequestProperty("X-ACCESS-TOKEN", token);
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
