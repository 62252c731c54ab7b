package com.branenex.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.branenex.client.push.huawei.HuaWeiRouterActivity;
import com.branenex.client.push.oppo.service.OppoRouterActivity;
import com.branenex.client.push.vivo.PushMessageReceiverImpl;
import com.branenex.client.push.xiaomi.XiaomiRouterActivity;
import com.branenex.client.util.PushIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.push.MixPushHelper;

/**
 * The vendor push entries hand a clicked notification's payload to the app's handler, which opens the page its
 * action names; on this host's ROM (no vendor one) Getui serves pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {

    /**
     * This is the class name of the page the records action leads to, which every vendor path here
     * must start.
     */
    private static final String RECORDS = "com.branenex.client.views.best_results.BestResultActivity";

    /** Huawei (payload in the link's "params"), OPPO (payload as extras) and vivo (its "extendJson") open the page. */
    @Test
    public void vendorClicksOpenThePageOfTheirAction() throws Exception {
        // URL-encoding keeps the JSON's braces, quotes and colons inside one query value; the
        // router must get the JSON back from params.
        String json = URLEncoder.encode("{\"action\":\"records\",\"title\":\"新纪录\"}", "utf-8");
        Intent huawei = new Intent(Intent.ACTION_VIEW, Uri.parse("spaxpush://router?params=" + json));
        assertEquals(RECORDS, routed(HuaWeiRouterActivity.class, huawei));

        Intent oppo = new Intent().putExtra("action", "spax://records");
        assertEquals(RECORDS, routed(OppoRouterActivity.class, oppo));

        Application app = RuntimeEnvironment.getApplication();
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.getParams().put("extendJson", "{\"action\":\"records\"}");
        // vivo's click callback gets only the application context and no activity, which is why
        // the started page must carry FLAG_ACTIVITY_NEW_TASK.
        new PushMessageReceiverImpl().onNotificationMessageClicked(app, message);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(RECORDS, page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A click whose link has no payload opens nothing, and the router screen still closes. */
    @Test
    public void clickWithoutPayloadOpensNothing() {
        ActivityController<XiaomiRouterActivity> c = Robolectric.buildActivity(XiaomiRouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("spaxpush://router"))).setup();
        // A link with no params gives the router nothing to route, so no activity may be started.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
        // The remaining lifecycle steps are run so the router activity does not stay alive into
        // the next test.
        c.pause().stop().destroy();
    }

    /** Getui: the client id it issues is this phone's push id; a message to show becomes a notification. */
    @Test
    public void getuiKeepsItsClientIdAndShowsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        // A client id arriving from Getui must make Getui the selected push service and store the
        // id as the phone's push id.
        service.onReceiveClientId(app, "gt-client-1");
        assertEquals(MixPushHelper.GETUI_PUSH, MixPushHelper.getPushService());
        assertEquals("gt-client-1", MixPushHelper.getRegId2(app));

        // Getui delivers the payload as raw bytes; encoding it as UTF-8 keeps the non-ASCII title
        // intact for the comparison below.
        service.onReceiveMessageData(app, new GTTransmitMessage(
                "{\"isShow\":\"1\",\"title\":\"今日课程\",\"content\":\"晨跑开始了\",\"action\":\"records\"}"
                        .getBytes(StandardCharsets.UTF_8)));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("今日课程", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Builds the router with setup(), which runs create, start and resume, then reads the first
     * activity it started and requires the router to be finishing. It then destroys the router and
     * returns the started class name, or null when nothing was started.
     */
    private static String routed(Class<? extends Activity> router, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(router, intent).setup();
        Intent page = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        return page == null ? null : page.getComponent().getClassName();
    }
}
