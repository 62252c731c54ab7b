package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * About's user agreement opens WebActivity, which loads the agreement page (with a time stamp and the app's
 * headers); a "spax://help" link on the page loads the help page in the same view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityJobTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private BackendServer server;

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
        // Also clears token2, so a later test in the same process does not start with this
        // account's token.
        ApiManager.getInstance().setToken2("");
        server.stop();
    }

    @Test
    public void agreementPageLoadsAndItsHelpLinkStaysInTheView() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.about_layout).performClick();
        // The recorded intent goes straight to open without a check of its target, unlike the
        // agreement step below.
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        about.findViewById(R.id.rl_user_agreement).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity page = open(WebActivity.class, next);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The failure message is the loaded URL itself; the time value is not checked.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(ApiManager.agreementUrl + "?time="));
        // The header must carry getToken2, not getToken.
        assertEquals(ApiManager.getInstance().getToken2(), shadow.getLastAdditionalHttpHeaders().get("X-ACCESS-TOKEN"));

        // true means the client handled the link itself instead of letting the WebView navigate;
        // it then loads helpUrl, which becomes the last loaded URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "spax://help"));
        assertEquals(ApiManager.helpUrl, shadow.getLastLoadedUrl());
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
        // At most 100 rounds of 100 ms looper time and a 20 ms sleep: about 10 s simulated and 2 s
        // real.
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Only a single 100 ms step of the main looper, shorter than the idle used in the other
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c.get();
    }
}
