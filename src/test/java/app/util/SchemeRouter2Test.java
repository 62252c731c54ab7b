/*
 * Checks how the link router turns app-scheme links into screens. getDestIntent only builds the
 * intent for its caller, while skipTo starts the screen itself and reports whether the link was
 * handled. Query parameters become intent extras, decoded and sometimes typed, and an unknown page
 * falls back to the main screen after a failure toast. The same host can lead to different screens
 * through the two entry points, as course_detail does. Activities started from the application or
 * from a host activity are read back through Robolectric's shadows.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** spax:// links routed to the screens SchemeRouter2 names for them. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouter2Test {

    /**
     * Package prefix shared by every screen class the router targets.
     */
    private static final String V = "com.branenex.client.views.";

    /** A tab host, a detail host with an id and a web host each give their own screen. */
    @Test
    public void destIntentForTabDetailAndWebHosts() {
        Application app = RuntimeEnvironment.getApplication();

        Intent my = SchemeRouter2.getDestIntent(app, "spax://my", "push");
        assertEquals(V + "main.view.MainActivity", my.getComponent().getClassName());
        assertEquals(1040, my.getIntExtra("Push_Tag", 0));

        Intent detail = SchemeRouter2.getDestIntent(app, "spax://course_detail?id=42", "push");
        assertEquals(V + "live.LiveDetailActivity", detail.getComponent().getClassName());
        // getDestIntent gives the live detail screen for this host, while skipTo opens the course
        // detail screen for the same host.
        assertEquals("42", detail.getStringExtra("course_live_id"));

        Intent web = SchemeRouter2.getDestIntent(app, "spax://web?url=https%3A%2F%2Fa.test%2Fp&title=T", "push");
        assertEquals(V + "web.CommonWebActivity", web.getComponent().getClassName());
        // The url parameter arrives percent-decoded.
        assertEquals("https://a.test/p", web.getStringExtra("url"));
        assertEquals("T", web.getStringExtra("title"));

        // the medal share screen reads its id as a number
        Intent medal = SchemeRouter2.getDestIntent(app, "spax://share_medal?id=9", "push");
        assertEquals(V + "my.ShareMedalActivity", medal.getComponent().getClassName());
        // Read as a long extra; a string extra under this key would leave the default -1.
        assertEquals(9L, medal.getLongExtra("medal_id", -1));
    }

    /** skipTo starts the course detail screen for course_detail with its id and reports it handled. */
    @Test
    public void skipToCourseDetailStartsDetailScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://course_detail?id=7", "push"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(V + "coursedetail.CourseDetailActivity", started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("course_id"));

        // a topic link hands on its simple_flag
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeRouter2.skipTo(host, "spax://course_topic?title=T&tab_id=1&simple_flag=2", "push"));
        // The default 1 differs from the 2 that was sent, so the value must have come from the
        // link.
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("simple_flag", 1));
    }

    /** A push's topic link without simple_flag (as the home list writes it) still gives the topic screen. */
    @Test
    public void destIntentForATopicLinkWithoutSimpleFlag() {
        Intent topic = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://course_topic?title=跑步课&tab_id=1", "push");
        // Without simple_flag the topic still resolves, and tab_id is passed on under the key
        // tabId.
        assertEquals(V + "evtetra.view.FilterCourseResultsActivity", topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("tabId"));
    }

    /** A push's post link gives the post screen for its caller to start; it starts none itself. */
    @Test
    public void destIntentForAPostLinkStartsNothingItself() {
        Application app = RuntimeEnvironment.getApplication();
        Intent post = SchemeRouter2.getDestIntent(app, "spax://jump_post_detail?post_id=5", "push");
        assertEquals(V + "postdetail.PostDetailActivity", post.getComponent().getClassName());
        assertEquals("5", post.getStringExtra("post_id"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A notice link opens its notice page and no main screen over it. */
    @Test
    public void skipToANoticeHostOpensOnlyTheNoticePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://messages_fans", "push"));
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(V + "RouterPortraitActivity", notice.getComponent().getClassName());
        // Notice hosts go to one portrait host screen, which picks its page from this extra.
        assertEquals("fragment_fans_notice", notice.getStringExtra("page_type"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An unknown host: a failure toast, the main screen as fallback, and false from skipTo. */
    @Test
    public void unknownHostToastsAndFallsBackToMain() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SchemeRouter2.skipTo(app, "spax://no_such_page?id=1", "push"));
        // The looper runs before the toast is read, so a toast posted to the main thread has been
        // shown by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳转失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(V + "main.view.MainActivity", started.getComponent().getClassName());
        // The fallback carries no tab extra, unlike the intent for the my host.
        assertFalse(started.hasExtra("Push_Tag"));
    }

    /**
     * Links that name no page: "spax://" has an empty host (not the null host skipTo checks for), so it falls back
     * like an unknown host, to main; a link with no scheme only toasts and opens nothing; both report false. An http
     * link opens the plain web screen on that address.
     */
    @Test
    public void malformedLinksFallBackAndWebLinksOpenTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SchemeRouter2.skipTo(app, "spax://", "push"));
        assertEquals(V + "main.view.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clears the earlier toast, so the next assertion can only see a toast from this call.
        ShadowToast.reset();
        assertFalse(SchemeRouter2.skipTo(app, "course_detail?id=7", "push"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳转失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // as a page's banner or button passes its link (an activity)
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeRouter2.skipTo(page, "https://a.test/help?x=1", "banner"));
        Intent web = shadowOf(page).getNextStartedActivity();
        // An http link from a page goes to this web screen, not the one the web host uses, and
        // keeps its whole query.
        assertEquals(V + "my.WebActivity", web.getComponent().getClassName());
        assertEquals("https://a.test/help?x=1", web.getStringExtra("url"));
    }
}
