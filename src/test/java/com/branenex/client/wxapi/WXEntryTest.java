/*
 * Feeds the entry activity an intent built by the SDK's own message channel, then checks that the
 * auth code leaves the activity as an app broadcast and that the activity finishes. Robolectric
 * records started activities and sent broadcasts, which lets the test capture the channel's intent
 * and read the broadcast back.
 */
package com.branenex.client.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * WeChat hands its sign-in answer to WXEntryActivity (the WeChat SDK from Maven parses it), which passes the
 * auth code on inside the app as the "action_wx_response" broadcast and closes. No current screen listens for that
 * broadcast (only the other-version c.ui.my.SettingsActivity did); the login's WeChat button creates the account
 * directly (QuestionnaireJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void signInAnswerIsPassedOnAsTheAppsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // An answer with errCode 0, the success code, carrying the auth code the broadcast must
        // pass on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        resp.state = "fitapp_1";
        Bundle bundle = new Bundle();
        // The SDK's bundle form of the answer, which the channel carries as the intent's extras.
        resp.toBundle(bundle);
        // as the WeChat app delivers an answer: the SDK's own channel aimed at the app's entry activity, with the
        // token WeChat adds (the SDK's handleIntent takes only intents that carry it)
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts an activity, so the started intent is taken from the shadow application
        // and used to launch the activity below.
        Intent delivered = shadowOf(app).getNextStartedActivity();
        // The token under WX_TOKEN_KEY is what handleIntent checks before it parses the answer.
        delivered.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        // setup runs create, start and resume, so the intent has been handled before the
        // assertions.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is the one the activity produced.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("action_wx_response", answer.getAction());
        assertEquals("wx-auth-code-1", answer.getStringExtra("result"));
        assertTrue(controller.get().isFinishing());
        // Ends the activity's lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
