/*
 * Drives the post publisher against a stub backend from the account's own profile, then reads the
 * results back from the server. Each test logs in one or more fresh accounts with login(), which
 * also makes the last of them the current user. It opens the profile or the publisher and feeds
 * each activity result back to its caller with receiveResult, because Robolectric records started
 * activities without running them. Server state is checked through call(), which waits for a
 * JsonObject reply. tearDown destroys the built activities, clears the fixed location the place
 * test sets and stops the server.
 */
package com.branenex.client.views.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.google.gson.JsonObject;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.profile.FeedListFragment;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.profile.bean.UserProfileListBean;

/** A text post written in the publisher (opened from the author's own profile) is kept by the server and heads the author's feed. */
@RunWith(RobolectricTestRunner.class)
public class PublisherJobTest {

    private BackendServer server;
    /**
     * Holds every activity built here, including those opened by openProfile and openPublisher,
     * for tearDown to destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // The location fix is static on LocationClient, so it is cleared here so that no later
        // test sees the place test's fix.
        LocationClient.setFix(null);
        server.stop();
    }

    @Test
    public void textPostFromOwnProfileIsKeptAndListed() throws Exception {
        // The new account's id, as a string, is both the profile to open and the author whose feed
        // is read.
        String uid = String.valueOf(login().getUser().getId());
        UserProfileActivity profile = openProfile(uid);

        // Clicks the same numeric view id that openPublisher uses to start the publisher for a
        // result.
        profile.findViewById(2131301029).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PublisherActivity.class.getName(), publish.intent.getComponent().getClassName());
        ActivityController<PublisherActivity> pc = Robolectric.buildActivity(PublisherActivity.class, publish.intent).setup();
        controllers.add(pc);
        PublisherActivity publisher = pc.get();
        ((EditText) publisher.findViewById(R.id.et_content)).setText("  第一次发帖  ");
        publisher.findViewById(R.id.tv_publish).performClick();
        idle();

        assertTrue(publisher.isFinishing());
        // The profile is handed this same result code, 11005, below.
        assertEquals(11005, shadowOf(publisher).getResultCode());
        Intent result = shadowOf(publisher).getResultIntent();
        // Robolectric never delivers a result by itself, so the publisher's result intent is
        // passed back to the profile by hand.
        shadowOf(profile).receiveResult(publish.intent, 11005, result);
        assertEquals("第一次发帖", firstPost(profile).getContent());

        // the server kept it: the profile opened anew lists it
        UserProfileActivity again = openProfile(uid);
        UserProfileListBean.TextImageBean kept = firstPost(again);
        assertEquals("第一次发帖", kept.getContent());
        // The post_id returned in the result intent must match the id the server gives the listed
        // post.
        assertEquals(result.getStringExtra("post_id"), kept.getPostId());
    }

    /**
     * The publisher's location opens the place picker; once the map terms are agreed, it lists the places
     * around the fix (after 不显示位置 and the city); the place picked is shown in the publisher and kept
     * as the post's address.
     */
    @Test
    public void pickedPlaceIsShownAndKeptWithThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled network provider and a fixed fix together let the place picker
        // locate without a device; the fix carries one named place.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Leaves the privacy agreement unset, so the picker first shows the terms dialog that is
        // confirmed below.
        LocationClient.setAgreePrivacy(false);
        LocationClient.setFix(new BDLocation(31.2, 121.5, "上海市", java.util.Arrays.asList(new Poi("p1", "世纪公园", "锦绣路1001号"))));
        PublisherActivity publisher = openPublisher(login());

        publisher.findViewById(R.id.rl_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publisher).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<LocationActivity> lc = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup();
        controllers.add(lc);
        LocationActivity places = lc.get();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();
        idle();
        RecyclerView nearby = places.findViewById(R.id.recycler_view);
        assertEquals(4, nearby.getAdapter().getItemCount());
        // The fix's single place is expected at position 3; getChildAt only works because all four
        // rows are laid out as children.
        assertEquals("世纪公园", ((TextView) nearby.getChildAt(3).findViewById(R.id.country_view)).getText().toString());
        nearby.getChildAt(3).performClick();
        places.findViewById(R.id.confirm_button).performClick();
        assertTrue(places.isFinishing());
        // 11001 is the code the publisher is handed back below, together with the picker's result
        // intent.
        assertEquals(11001, shadowOf(places).getResultCode());

        shadowOf(publisher).receiveResult(pick.intent, 11001, shadowOf(places).getResultIntent());
        assertEquals("世纪公园", ((TextView) publisher.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) publisher.findViewById(R.id.et_content)).setText("公园晨跑");
        publisher.findViewById(R.id.tv_publish).performClick();
        idle();
        String postId = shadowOf(publisher).getResultIntent().getStringExtra("post_id");
        // getPostDetail is read straight from the server, so the address is checked on the kept
        // post, not only on the publisher's screen.
        assertEquals("世纪公园", call(cb -> ApiManager.getInstance().getPostDetail(postId, cb)).get("address").getAsString());
    }

    /** A place picked and then 不显示位置 picked instead: the post is kept without the place. */
    @Test
    public void hiddenPlaceIsNotKeptWithThePost() throws Exception {
        PublisherActivity publisher = openPublisher(login());
        publisher.findViewById(R.id.rl_location).performClick();
        // The picker is skipped: a result intent is built by hand with the place name and its
        // coordinates as strings.
        shadowOf(publisher).receiveResult(shadowOf(publisher).getNextStartedActivityForResult().intent, 11001,
                new Intent().putExtra("country", "世纪公园").putExtra("lat", "31.2").putExtra("lng", "121.5"));
        publisher.findViewById(R.id.rl_location).performClick();
        // The second pick carries only the name and no coordinates, and it must replace the first
        // pick.
        shadowOf(publisher).receiveResult(shadowOf(publisher).getNextStartedActivityForResult().intent, 11001,
                new Intent().putExtra("country", "不显示位置"));
        ((EditText) publisher.findViewById(R.id.et_content)).setText("公园晨跑");
        publisher.findViewById(R.id.tv_publish).performClick();
        idle();
        String postId = shadowOf(publisher).getResultIntent().getStringExtra("post_id");
        // An empty address means the earlier place was dropped rather than kept.
        assertEquals("", call(cb -> ApiManager.getInstance().getPostDetail(postId, cb)).get("address").getAsString());
    }

    /** The publisher's @ offers the people one follows; the one picked is named under the text and told of the post. */
    @Test
    public void mentionedFriendIsToldOfThePost() throws Exception {
        // Two accounts are made. login() switches the client to the latest one, so the follow and
        // the post are made as me.
        RespLoginUser friend = login();
        String friendId = String.valueOf(friend.getUser().getId());
        RespLoginUser me = login();
        // Following first matters: the @ panel lists only people the current account follows,
        // which is why one row is expected.
        call(cb -> ApiManager.getInstance().followPeople(friendId, cb));
        PublisherActivity publisher = openPublisher(me);

        publisher.findViewById(R.id.iv_at).performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, publisher.findViewById(R.id.ll_mention_panel).getVisibility());
        RecyclerView people = publisher.findViewById(R.id.fl_mention_in_panel).findViewById(R.id.rv_activity);
        assertEquals(1, people.getAdapter().getItemCount());
        people.getChildAt(0).performClick();
        idle();
        // Picking a person closes the panel and adds one name under the text.
        assertEquals(android.view.View.GONE, publisher.findViewById(R.id.ll_mention_panel).getVisibility());
        RecyclerView named = publisher.findViewById(R.id.rv_focus_name);
        assertEquals(1, named.getAdapter().getItemCount());

        ((EditText) publisher.findViewById(R.id.et_content)).setText("一起跑步");
        publisher.findViewById(R.id.tv_publish).performClick();
        idle();
        assertTrue(publisher.isFinishing());

        // Switches the client back to the friend's account to read the friend's notices.
        ApiManager.getInstance().handleLogin(friend);
        JsonObject notices = call(cb -> ApiManager.getInstance().getMessageList("5", "1", cb));
        // The notice's data field is itself a JSON string, so it is parsed a second time.
        JsonObject notice = com.google.gson.JsonParser.parseString(
                notices.getAsJsonArray("items").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        assertEquals("提到了你", notice.get("title").getAsString());
        assertEquals("一起跑步", notice.get("content").getAsString());
    }

    /** The publisher as one's own profile opens it. */
    private PublisherActivity openPublisher(RespLoginUser me) throws Exception {
        // Opens the account's own profile and clicks its publish entry, so the publisher starts
        // exactly as it does in the first test.
        UserProfileActivity profile = openProfile(String.valueOf(me.getUser().getId()));
        profile.findViewById(2131301029).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(profile).getNextStartedActivityForResult();
        ActivityController<PublisherActivity> pc = Robolectric.buildActivity(PublisherActivity.class, publish.intent).setup();
        controllers.add(pc);
        idle();
        return pc.get();
    }

    /**
     * Lets call() take a lambda that sends any request expecting a JsonObject reply.
     */
    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    /**
     * Returns the reply, or null on failure or after 100 rounds with no reply; failure sets done
     * too, so the wait ends early.
     */
    private static JsonObject call(Call call) throws Exception {
        final JsonObject[] out = new JsonObject[1];
        final boolean[] done = new boolean[1];
        call.send(new ResponseCallback<JsonObject>() {
            @Override
            public void onSucceed(int code, String msg, JsonObject data) {
                out[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                done[0] = true;
            }
        });
        for (int i = 0; !done[0] && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return out[0];
    }

    private UserProfileActivity openProfile(String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserProfileActivity.start(app, uid, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<UserProfileActivity> c = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /**
     * Reads the first list's private "items" by reflection and returns its first text-and-image
     * entry, skipping items of other kinds; with none it fails.
     */
    private static UserProfileListBean.TextImageBean firstPost(UserProfileActivity page) throws Exception {
        FeedListFragment list = com.branenex.client.views.profile.UserProfileJobTest.firstList(page);
        Field f = FeedListFragment.class.getDeclaredField("items");
        f.setAccessible(true);
        for (Object item : (List<?>) f.get(list)) {
            if (item instanceof UserProfileListBean.TextImageBean) {
                return (UserProfileListBean.TextImageBean) item;
            }
        }
        throw new AssertionError("no post in the list");
    }

    /**
     * Creates and logs in a new account and returns it; each call replaces the current user, so
     * the order of calls decides who acts.
     */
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        // A fixed twenty rounds; work that takes longer than about two seconds of looper time is
        // not waited for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
