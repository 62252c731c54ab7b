/*
 * Tests the share sheet in two ways. First, it is shown directly with a callback that counts how
 * often it is told it is up. Second, it is opened by a web page's JavaScript prompt inside
 * CommonWebActivity, backed by a stub server. The second test holds the server's lock while it
 * taps the WeChat friend button and saves and stops the activity, then pumps the looper until the
 * sheet's fragment is gone. Here idle is a single 100 ms round.
 */
package com.branenex.client.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branenex.client.R;
import com.branenex.client.WeChatPhone;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.views.web.CommonWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * The share dialog for an image: it tells its callback when it is shown; for a web page's link: it closes when the
 * link has gone to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDiaLogTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anImageShareTellsItsCallbackItIsShown() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A one-element array lets the anonymous callback count its calls; exactly one is
        // expected.
        int[] shown = {0};
        ShareDiaLog dialog = ShareDiaLog.newInstance(257, null);
        dialog.setShareCallback(new ShareDiaLog.ShareCallback() {
            @Override
            public Bitmap getShareBitmap() {
                return null;
            }

            @Override
            public void onShareDismissed() {
            }

            @Override
            public void onShareShown() {
                shown[0]++;
            }
        });
        dialog.show(controller.get().getSupportFragmentManager(), "share");
        // show commits the dialog fragment asynchronously, so the looper must run before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown[0]);
    }

    /**
     * The web page shares its link to a WeChat chat; the page's icon comes only after WeChat has come up over the
     * screen (its state saved). The sheet still closes.
     */
    @Test
    public void aLinkSharedWhileWeChatIsUpClosesTheSheet() throws Exception {
        // This test creates its own server and activity outside the controller field, so the
        // finally block below is what cleans them up.
        WeChatPhone.install();
        BackendServer server = new BackendServer(new File("stubs/data")).start();
        // The route's url parameter is percent-encoded and decodes to the page address used in the
        // prompt below.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://web?url=https%3A%2F%2Fa.test%2Fp", "push");
        ActivityController<CommonWebActivity> web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        try {
            CommonWebActivity page = web.get();
            idle();
            WebView view = null;
            // Takes the WebView from the BaseWebFragment the page hosts; if more than one were
            // listed, the last one would win.
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseWebFragment) {
                    view = ((BaseWebFragment) f).getWebView();
                }
            }
            String share = new JSONObject().put("shareUrl", "https://a.test/p").put("shareTitle", "邀请好友").put("shareDesc", "")
                    .put("shareIcon", server.baseUrl() + "/share.png").put("page_style", "").put("period", "").toString();
            // The JsPromptResult is built through reflection, with a receiver that ignores
            // whatever the page would answer.
            JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                    ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
            // Calls the page's chrome client the way a prompt from the page would, with
            // shareFission as the message and the JSON as the default value.
            shadowOf(view).getWebChromeClient().onJsPrompt(view, "https://a.test/p", "shareFission", share, result);
            idle();
            ShareDiaLog sheet = (ShareDiaLog) page.getSupportFragmentManager().findFragmentByTag("share");
            assertNotNull(sheet);

            // the icon is answered only once WeChat is up over the screen
            synchronized (server) {
                sheet.requireView().findViewById(R.id.friend_button).performClick();
                // Pause, saveInstanceState and stop run while the tap's icon request is still
                // held, putting the activity in the saved state the test describes.
                web.pause().saveInstanceState(new Bundle()).stop();
            }
            // Allows up to 50 idle rounds, five seconds of looper time, for the sheet to leave the
            // fragment manager.
            for (int i = 0; i < 50 && page.getSupportFragmentManager().findFragmentByTag("share") != null; i++) {
                idle();
            }
            assertNull(page.getSupportFragmentManager().findFragmentByTag("share"));
        } finally {
            web.destroy();
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
