/*
 * Robolectric tests of the user profile screen and of the screens it leads to, the wallpaper
 * picker and the course favourites, run against a local BackendServer started for each test from
 * stubs/data. Tests sign in with login() or loginByPhone(), then open UserProfileActivity through
 * SchemeRouter2 links with open(). They then tap views and confirm each change by re-reading it
 * from the server through call(). open() keeps the last page's controller in a field for tearDown
 * to destroy, so the two tests that reopen a page destroy the earlier one first. Waits work by
 * advancing the paused main looper in 100 ms steps with short real sleeps.
 */
package com.branenex.client.views.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.profile.bean.UserProfileSportMonthItemBean;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.JsonObject;

/** A user's profile page shows their posts and a follow made there stays on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {

    /**
     * Started in setUp for each test; loginByPhone also reads the SMS code from it.
     */
    private BackendServer server;
    /**
     * Set by each open() and destroyed in tearDown. A new open() overwrites it, so a page opened
     * earlier has to be destroyed before that.
     */
    private ActivityController<UserProfileActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Assigned after applyConfig(null), so the test's requests go to this server's URL.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // Only tests that opened a page through open() have a controller to end.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Another user's page (jump_user_profile) lists their post; tapping 关注 is kept: the page opened again says 已关注. */
    @Test
    public void profileListsPostsAndKeepsAFollow() throws Exception {
        // The author is a plain created account. The viewer signs in by phone, because following
        // needs a bound phone.
        RespLoginUser author = login();
        String uid = String.valueOf(author.getUser().getId());
        call(cb -> ApiManager.getInstance().createFeed("晨跑打卡", null, null, null, null, null, null, false, null, cb));
        loginByPhone();

        UserProfileActivity page = open("spax://jump_user_profile?uid=" + uid);
        assertEquals("用户" + uid, text(page, 2131301084));
        assertEquals("关注", text(page, 2131301025));
        // firstList finds the page's FeedListFragment, and firstPost takes its first post item
        // while skipping other kinds of items.
        FeedListFragment feeds = firstList(page);
        assertEquals("晨跑打卡", firstPost(feeds).getContent());

        // The view that read 关注 is the one tapped; after the server answers, it reads 已关注.
        page.findViewById(2131301025).performClick();
        idle();
        assertEquals("已关注", text(page, 2131301025));
        // Destroyed here because the next open() replaces controller.
        controller.pause().stop().destroy();

        // Reopened through the coache link, the page is built again from the server, so 已关注 and
        // the text 1 come from stored state.
        page = open("spax://coache?id=" + uid);
        assertEquals("已关注", text(page, 2131301025));
        assertEquals("1", text(page, 2131301023));
    }

    /**
     * The header's follow button follows (the server counts one follower); once followed, its followed
     * button asks before unfollowing, and confirmed, the unfollow is kept: reopened, the page offers 关注 again.
     */
    @Test
    public void headerButtonsFollowAndUnfollow() throws Exception {
        // The account whose page is visited; the session passes at once to the phone account.
        String uid = String.valueOf(login().getUser().getId());
        loginByPhone();

        UserProfileActivity page = open("spax://coache?id=" + uid);
        View follow = page.findViewById(R.id.user_page_following_button);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        idle();
        assertEquals("已关注", text(page, R.id.user_page_follow_button_text));
        // followers() asks the server, so 1 shows the follow was stored.
        assertEquals(1, followers(uid));

        View followed = page.findViewById(R.id.user_page_followed_button);
        assertEquals(View.VISIBLE, followed.getVisibility());
        // The followed button does not unfollow straight away; it shows a dialog, which
        // ShadowDialog returns as the latest one.
        followed.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定不再关注此人?", ((TextView) ask.findViewById(R.id.zone_alert_title)).getText().toString());
        // Confirming in the dialog sends the unfollow, and the server's follower count falls back
        // to 0.
        ask.findViewById(R.id.btn_submit_send).performClick();
        idle();
        assertEquals(0, followers(uid));
        controller.pause().stop().destroy();

        page = open("spax://coache?id=" + uid);
        assertEquals("关注", text(page, R.id.user_page_follow_button_text));
        // After the unfollow, the reopened page shows the follow button again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_page_following_button).getVisibility());
    }

    /**
     * A like tapped on a post's row in the profile's list is kept by the server and counted on the row; a second tap
     * at once, within the list's tap window and so sent to no one, leaves the row showing what is kept.
     */
    @Test
    public void likeFromTheListIsKept() throws Exception {
        RespLoginUser author = login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("夜跑", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        loginByPhone();

        UserProfileActivity page = open("spax://coache?id=" + author.getUser().getId());
        // The RecyclerView inside the fragment's view that holds the post rows.
        RecyclerView list = firstList(page).getView().findViewById(R.id.lv_swipeTarget);
        View row = likeRow(list);
        // Before any like, the label reads 击掌 and not a count.
        assertEquals("击掌", ((TextView) row.findViewById(R.id.feed_support_text)).getText().toString());
        row.findViewById(R.id.feed_support_layout).performClick();
        // the app's clock stands still while the like comes back, so the second tap falls in the tap window
        for (int i = 0; !firstPost(firstList(page)).isLike() && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The row is looked up again, because RecyclerView may rebind or replace its child views
        // after an update.
        likeRow(list).findViewById(R.id.feed_support_layout).performClick();
        idle();

        // The server reports the post liked with a single like, so the second tap sent nothing.
        // Both the row's bean and its label show 1.
        JsonObject kept = call(cb -> ApiManager.getInstance().getPostDetail(feedId, cb));
        assertTrue(kept.get("is_like").getAsBoolean());
        assertEquals(1, kept.get("like_count").getAsInt());
        assertEquals(1, firstPost(firstList(page)).getLikeCount());
        assertEquals("1", ((TextView) likeRow(list).findViewById(R.id.feed_support_text)).getText().toString());
    }

    /**
     * Scans only the attached children, so the list must already be laid out. It returns the first
     * child with a like button and throws AssertionError when none has one.
     */
    private static View likeRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.feed_support_layout) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no post row");
    }

    /**
     * On one's own page the cover's wallpaper entry offers "作品库中选择", which opens the server's covers;
     * the one picked is kept as the account's cover, marked 使用中, and handed back to the page on save.
     */
    @Test
    public void pickedWallpaperIsKeptAsTheCover() throws Exception {
        // The phone account visits its own page.
        String me = String.valueOf(loginByPhone().getUser().getId());
        UserProfileActivity page = open("spax://coache?id=" + me);
        page.findViewById(R.id.user_page_wallpaper_layout).performClick();
        // Tapping the wallpaper entry opens a dialog whose listview_content list holds the
        // choices; idle() lets it settle before its children are read.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview_content);
        idle();
        // Row index 1, the second row, must be 作品库中选择.
        assertEquals("作品库中选择", ((TextView) menu.getChildAt(1).findViewById(R.id.dialogs_name)).getText().toString());
        menu.getChildAt(1).performClick();
        // The picker is started for a result; the shadow records the intent instead of launching
        // it.
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UserSelectWallpaperActivity.class.getName(), next.intent.getComponent().getClassName());

        // Built from the recorded intent, so the picker gets the same extras the page sent.
        ActivityController<UserSelectWallpaperActivity> pickerController = Robolectric.buildActivity(UserSelectWallpaperActivity.class, next.intent).setup();
        UserSelectWallpaperActivity picker = pickerController.get();
        idle();
        RecyclerView covers = picker.findViewById(R.id.wallpaper_recycler_view);
        // The stub data gives three covers.
        assertEquals(3, covers.getAdapter().getItemCount());
        // Picking the second cover stores it straight away. The row reads 使用中, and the server's
        // background_url is that cover's URL, base URL plus /uploads/wallpaper/2.jpg, even before
        // saving.
        covers.getChildAt(1).findViewById(R.id.cover).performClick();
        idle();
        assertEquals("使用中", ((TextView) covers.getChildAt(1).findViewById(R.id.set_cover_btn)).getText().toString());
        String cover = server.baseUrl() + "/uploads/wallpaper/2.jpg";
        assertEquals(cover, call(cb -> ApiManager.getInstance().getUserProfileInfo(me, cb)).get("background_url").getAsString());

        // Save finishes the picker with result code 11004 and puts the URL in the background_url
        // extra.
        picker.findViewById(R.id.save_layout).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(11004, shadowOf(picker).getResultCode());
        assertEquals(cover, shadowOf(picker).getResultIntent().getStringExtra("background_url"));
        pickerController.pause().stop().destroy();
        // The result is handed to the page by hand with receiveResult, using the intent the page
        // started. The page then copies the cover into ApiManager's cached profile.
        shadowOf(page).receiveResult(next.intent, 11004, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(cover, ApiManager.getInstance().getUserProfile().getBackgroundUrl());
    }

    /** Another user's page shows the visitor no edit-cover (publish) icon: that is the owner's. */
    @Test
    public void visitorSeesNoEditCoverIcon() throws Exception {
        String uid = String.valueOf(login().getUser().getId());
        loginByPhone();
        UserProfileActivity page = open("spax://coache?id=" + uid);
        // Must be GONE and not merely INVISIBLE on a visitor's page.
        assertEquals(View.GONE, page.findViewById(2131301029).getVisibility());
    }

    /**
     * A new account's own page: its training calendar strip starts at the current month, with its year, and shows
     * six months (the current one and five before it).
     */
    @Test
    public void newAccountsCalendarStartsAtTheCurrentMonth() throws Exception {
        String me = String.valueOf(loginByPhone().getUser().getId());
        UserProfileActivity page = open("spax://coache?id=" + me);
        // monthItems is private, so it is read by reflection. It holds a 日期 header at index 0
        // followed by six month beans, seven entries in all.
        java.lang.reflect.Field f = UserProfileActivity.class.getDeclaredField("monthItems");
        f.setAccessible(true);
        java.util.List<?> strip = (java.util.List<?>) f.get(page);
        assertEquals("日期", strip.get(0));
        assertEquals(7, strip.size());
        // The first bean after the header is the current month: the year as a plain number string
        // and the month as its number plus 月, for example 3月 in March.
        UserProfileSportMonthItemBean first = (UserProfileSportMonthItemBean) strip.get(1);
        java.time.LocalDate now = java.time.LocalDate.now();
        assertEquals(String.valueOf(now.getYear()), first.getYear());
        assertEquals(now.getMonthValue() + "月", first.getMonth());
    }

    /** A course starred (收藏) on its page is kept and listed on Mine's 收藏 page (RouterPortraitActivity's favourite list). */
    @Test
    public void starredCourseIsListedInMyFavourites() throws Exception {
        String me = String.valueOf(loginByPhone().getUser().getId());
        Application app = RuntimeEnvironment.getApplication();
        // The course screen is started from a bare Activity, and its intent is read off that
        // activity's shadow.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CourseDetailActivity.start(from, "202", "test");
        ActivityController<CourseDetailActivity> course = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        idle();
        // One tap stars the course; the screen is then destroyed, so what the favourites list
        // shows comes from the server.
        course.get().findViewById(R.id.star_animation).performClick();
        idle();
        course.pause().stop().destroy();

        // The favourites screen is a RouterPortraitActivity started with the
        // fragment_favorite_feed key and the user's id.
        RouterPortraitActivity.start(app, "fragment_favorite_feed", me);
        ActivityController<RouterPortraitActivity> favourites = Robolectric.buildActivity(RouterPortraitActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle();
        RecyclerView list = favourites.get().findViewById(R.id.recycler_view);
        // Exactly one favourite, the course starred above, with the title and coach line from the
        // stub data.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("周末直播核心", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("林教练 · L2", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        favourites.pause().stop().destroy();
    }

    /**
     * A finished class listed without its course (as the feed's finish_course entry may come) still shows on one's own
     * page, under one's own nickname rather than the one the entry carries.
     */
    @Test
    public void finishedClassWithoutItsCourseStillShowsOnOnesOwnPage() throws Exception {
        String me = String.valueOf(loginByPhone().getUser().getId());
        UserProfileActivity page = open("spax://coache?id=" + me);
        RecyclerView list = firstList(page).getView().findViewById(R.id.lv_swipeTarget);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // The bean is parsed from JSON that has only user_id, id and nick_name, so it carries no
        // course. SupportNonPublicField lets fastjson fill non-public fields. It goes straight
        // into the adapter's list, bypassing the server.
        adapter.getItems().add(0, JSON.parseObject("{\"user_id\":\"" + me + "\",\"id\":\"7\",\"nick_name\":\"晨跑的我\"}",
                UserProfileListBean.FinishCourseBean.class, Feature.SupportNonPublicField));
        // Tells the adapter about the direct list edit; the measure and layout that follow bind
        // the new row as child 0.
        adapter.notifyItemInserted(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row shows 用户 plus one's own id, not the 晨跑的我 carried by the bean.
        assertEquals("用户" + me, ((TextView) list.getChildAt(0).findViewById(R.id.item_finish_course_profile_nickname)).getText().toString());
    }

    /** The follower count the server gives for uid's page. */
    private int followers(String uid) throws Exception {
        return call(cb -> ApiManager.getInstance().getUserProfileInfo(uid, cb)).get("follower").getAsInt();
    }

    /**
     * Routes the link and asserts it leads to UserProfileActivity. It then builds and sets up the
     * page, stores its controller, and waits a fixed settle before returning the activity.
     */
    private UserProfileActivity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, link, "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The first FeedListFragment among the top-level fragments of the page's own manager, in the
     * manager's order; AssertionError if there is none.
     */
    public static FeedListFragment firstList(UserProfileActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedListFragment) {
                return (FeedListFragment) f;
            }
        }
        throw new AssertionError("no feed list");
    }

    /**
     * Reads the fragment's private items list by reflection and returns the first TextImageBean,
     * skipping items of other kinds.
     */
    static UserProfileListBean.TextImageBean firstPost(FeedListFragment list) throws Exception {
        java.lang.reflect.Field f = FeedListFragment.class.getDeclaredField("items");
        f.setAccessible(true);
        for (Object item : (java.util.List<?>) f.get(list)) {
            if (item instanceof UserProfileListBean.TextImageBean) {
                return (UserProfileListBean.TextImageBean) item;
            }
        }
        throw new AssertionError("no post in the list");
    }

    private static String text(UserProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * One asynchronous ApiManager request written as a lambda that passes the callback on, so
     * call() can wait on any request.
     */
    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    /**
     * Waits for either callback for up to 100 rounds of 100 ms looper time plus 20 ms real sleep.
     * It returns the data on success, and null on failure or when the rounds run out.
     */
    private static JsonObject call(Call call) throws Exception {
        // One-element arrays let the anonymous callback write what the waiting loop reads.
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

    /**
     * Creates a fresh account and makes it the session through handleLogin; it waits until a user
     * arrives or 100 rounds pass.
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

    /** Following wants an account with a bound phone: sign in by phone and SMS code, as the SMS login does. */
    private RespLoginUser loginByPhone() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        // The phone login is nested inside the captcha callback, so it runs only after the server
        // has issued a code. captchaFor reads that code from the server in place of an SMS.
        ApiManager.getInstance().requestCaptcha("13800138000", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                ApiManager.getInstance().loginWithPhone("13800138000", server.captchaFor("13800138000"), null,
                        new ResponseCallback<RespLoginUser>() {
                            @Override
                            public void onSucceed(int code, String msg, RespLoginUser data) {
                                user[0] = data;
                            }

                            @Override
                            public void onFailed(int code, String msg, Object data) {
                            }
                        });
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits on the whole nested chain, for up to 100 rounds, before the session is set as in
        // login().
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * A fixed settle of 20 rounds, or 2 s of looper time and about 400 ms of real sleep, for work
     * the test has no flag to poll.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
