package com.branenex.client.views.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.api.ApiManager;
import app.util.SchemeRouter2;

/** A web link opens the web screen, which loads its page with the app's headers and takes the page's title. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void webLinkLoadsThePageAndShowsItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token set here must come back as the X-ACCESS-TOKEN header of the page load.
        ApiManager.getInstance().setToken2("t-web");
        // The url parameter is percent-encoded in the link and must reach the WebView decoded.
        Intent intent = SchemeRouter2.getDestIntent(app, "spax://web?url=https%3A%2F%2Fa.test%2Fp", "push");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BaseWebFragment page = null;
        // The loop keeps the last BaseWebFragment found; if there is none, page stays null and the
        // test fails at getWebView.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWebFragment) {
                page = (BaseWebFragment) f;
            }
        }
        WebView web = page.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://a.test/p", shadow.getLastLoadedUrl());
        assertEquals("t-web", shadow.getLastAdditionalHttpHeaders().get("X-ACCESS-TOKEN"));

        // The events go through the clients the screen installed, and idle() then runs what they
        // posted before the title is read.
        shadow.getWebChromeClient().onReceivedTitle(web, "月度战队排行榜");
        shadow.getWebViewClient().onPageFinished(web, "https://a.test/p");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("月度战队排行榜", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }

    /** A link to a page by its action, reaching the open web screen, keeps the screen open. */
    @Test
    public void newIntentWithOnlyAnActionKeepsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = SchemeRouter2.getDestIntent(app, "spax://web?url=https%3A%2F%2Fa.test%2Fp", "push");
        ActivityController<CommonWebActivity> c = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The new intent has an action extra but no url.
        c.newIntent(new Intent(app, CommonWebActivity.class).putExtra("action", "check_in"));
        assertFalse(c.get().isFinishing());
    }
}
