/*
 * Opens BaseWebViewActivity under Robolectric in the ways the app starts it and checks which page
 * its BaseWebFragment loads and how the screen reacts. The ways covered are the settings' help
 * row, router links and a plain url extra. The reactions checked are the title bar, link handling,
 * page commands and sharing. Robolectric's WebView loads nothing, so the tests drive the page by
 * calling the fragment's WebViewClient and WebChromeClient callbacks themselves. JS prompts stand
 * in for the page's commands to the app. Each test runs against a fresh stub server with a newly
 * created user signed in. Screens are opened through open() so tearDown can close them before the
 * server stops.
 */
package com.branenex.client.views.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.my.SettingsActivity;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.bridge.WebUrls;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * BaseWebViewActivity hosts a BaseWebFragment for the page its starter names: by url (settings' help), by
 * action (spax://check_in) and by url plus the link's parameters (spax://parties).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewJobTest {

    /**
     * Local stub server, started for each test and stopped last in tearDown.
     */
    private BackendServer server;
    /**
     * Controllers of every screen a test opened, closed in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Holds the share picture written in the sharing test. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is emptied before login() creates a new user, so the user's session is the one
        // the pages send.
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

    /** Settings' help row opens the help page; when it has loaded, its title is the screen's title. */
    @Test
    public void helpRowOpensTheHelpPageWithItsTitle() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.help_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());

        BaseWebViewActivity page = open(BaseWebViewActivity.class, next);
        WebView web = webOf(page);
        ShadowWebView shadow = shadowOf(web);
        // The help row hands over ApiManager's help url, and this page keeps its own action bar.
        assertEquals(ApiManager.helpUrl, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.actionBar).getVisibility());

        // With nothing really loaded, the title and page-finished callbacks are fired by hand in
        // the order a real load would give them.
        shadow.getWebChromeClient().onReceivedTitle(web, "常见问题");
        shadow.getWebViewClient().onPageFinished(web, ApiManager.helpUrl);
        idle();
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    /** check_in opens its action's page and parties its page with the link's query; both pages draw their own bar. */
    @Test
    public void schemeHostsOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // skipTo returns true when the router handles the link. The activity it starts is read off
        // the application's shadow.
        assertTrue(SchemeRouter2.skipTo(app, "spax://check_in", "push"));
        BaseWebViewActivity checkIn = open(BaseWebViewActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(WebUrls.checkInUrl, shadowOf(webOf(checkIn)).getLastLoadedUrl());
        assertEquals(View.GONE, checkIn.findViewById(R.id.actionBar).getVisibility());

        assertTrue(SchemeRouter2.skipTo(app, "spax://parties?id=5&from=push", "push"));
        BaseWebViewActivity parties = open(BaseWebViewActivity.class, shadowOf(app).getNextStartedActivity());
        // The parties page is the terms url with the link's query appended unchanged:
        // ?id=5&from=push.
        assertEquals(WebUrls.termsUrl + "?id=5&from=push", shadowOf(webOf(parties)).getLastLoadedUrl());
        assertEquals(View.GONE, parties.findViewById(R.id.actionBar).getVisibility());
    }

    /** An operation page's first command loads the page the command names and colours its title bar. */
    @Test
    public void operationPageCommandColoursTheTitleBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page url rides in the link's url parameter, encoded so its own characters do not
        // break the link's query.
        assertTrue(SchemeRouter2.skipTo(app, "spax://product_operation_activity_web?url=" + Uri.encode(ApiManager.helpUrl) + "&title=活动&id=3", "push"));
        BaseWebViewActivity page = open(BaseWebViewActivity.class, shadowOf(app).getNextStartedActivity());
        WebView web = webOf(page);
        // JsPromptResult has no public constructor, so one is built by reflection around a
        // receiver that ignores the answer.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        // A show_title prompt whose default value is a path: the page loads that path on the api
        // host and turns its title text white.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, ApiManager.helpUrl, "show_title", "/sign/", result);
        idle();
        assertEquals(ApiManager.apiHost + "/sign/", shadowOf(web).getLastLoadedUrl());
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.title)).getCurrentTextColor());
    }

    /** A link on the page to the app's own host loads in place with the app's headers; one to another host opens in the browser. */
    @Test
    public void pageLinksToAnotherHostOpenInTheBrowser() throws Exception {
        BaseWebViewActivity page = open(BaseWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class).putExtra("url", ApiManager.helpUrl));
        WebView web = webOf(page);
        ShadowWebView shadow = shadowOf(web);

        String own = ApiManager.webHost + "/sign/";
        // A link to the app's own web host is taken over and reloaded by the page itself. The load
        // carries the access token in its X-ACCESS-TOKEN header.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link(own)));
        assertEquals(own, shadow.getLastLoadedUrl());
        assertEquals(ApiManager.getInstance().getToken(), shadow.getLastAdditionalHttpHeaders().get("X-ACCESS-TOKEN"));

        String outside = "https://outside.test/p";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link(outside)));
        // The last loaded url is still the own-host one, so the outside link was not loaded in the
        // page and went to an ACTION_VIEW intent instead.
        assertEquals(own, shadow.getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        // A close_page command whose page url is on the outside host leaves the screen open.
        shadow.getWebChromeClient().onJsPrompt(web, outside, "close_page", "", result);
        idle();
        assertFalse(page.isFinishing());
    }

    /** The page offers its picture for sharing; the picture row, tapped before the picture is fetched, fetches it and shares it. */
    @Test
    public void pictureSharedBeforeItIsFetchedIsShared() throws Exception {
        File icon = folder.newFile("share.png");
        // A real 20 by 20 PNG in the temporary folder, so the share icon points at a file that can
        // be fetched and decoded.
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseWebViewActivity page = open(BaseWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class).putExtra("url", ApiManager.helpUrl));
        WebView web = webOf(page);
        // The share parameters go in as a JSON string inside the command's params field, not as a
        // nested object. The command has an empty callback name.
        String share = "{\"shareUrl\":\"" + ApiManager.helpUrl + "\",\"shareTitle\":\"常见问题\",\"shareDesc\":\"\","
                + "\"shareIcon\":\"" + icon.toURI() + "\",\"page_style\":\"\",\"period\":\"\"}";
        JSONObject call = new JSONObject().put("action", "share_url").put("params", share).put("callback", "");
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        shadowOf(web).getWebChromeClient().onJsPrompt(web, ApiManager.helpUrl, "callAppHandle", call.toString(), result);
        idle();
        View shareBar = page.findViewById(R.id.layoutShare);
        assertEquals(View.VISIBLE, shareBar.getVisibility());

        page.findViewById(R.id.share_save).performClick();
        // The picture is fetched when the row is tapped, so the bar is polled for up to 30 idles,
        // about 3 seconds of looper time, until sharing hides it.
        for (int i = 0; shareBar.getVisibility() == View.VISIBLE && i < 30; i++) {
            idle();
        }
        assertEquals(View.GONE, shareBar.getVisibility());
    }

    /**
     * A main-frame GET request for url with a user gesture and no headers, enough for
     * shouldOverrideUrlLoading to treat it as a tapped link.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Returns the WebView of the first BaseWebFragment among the activity's fragments, and fails
     * the test if there is none.
     */
    private static WebView webOf(BaseWebViewActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWebFragment) {
                return ((BaseWebFragment) f).getWebView();
            }
        }
        throw new AssertionError("no web page");
    }

    /**
     * Takes the activity through create, start and resume and records its controller for tearDown.
     * One idle then lets its first posted work run.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private static void login() throws InterruptedException {
        // A one-slot array lets the callback hand back the user. The wait gives up after 100 idles
        // and then passes null to handleLogin.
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
        // One round: the main looper's clock moves 100 ms, then 20 ms of real sleep gives work on
        // other threads time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
