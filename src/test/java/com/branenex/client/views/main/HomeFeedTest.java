/*
 * Checks MainActivity's home tab against a local BackendServer, and the device banner row of the
 * home feed on its own. The server-backed tests go through homePages, which polls the fragment
 * tagged HomeFragment and collects its HomeIndexFragment children. The banner tests put a
 * MultiTypeAdapter with the banner's view binder into a RecyclerView on a plain Activity, then
 * measure and lay it out by hand. They read a device title from a page of the ViewPager2 inside
 * the banner. setUp points ApiManager at a fresh server and sets a new token, and one test swaps
 * in a server over an edited copy of the seed data.
 */
package com.branenex.client.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexDataBean;
import com.branenex.client.views.main.viewbinder.IndexPhilipsKingkongViewBinder;
import com.branenex.client.widget.multitype.MultiTypeAdapter;

import com.branenex.client.views.main.view.HomeIndexFragment;
import com.branenex.client.views.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.SeedData;
import com.branenex.client.models.resp.RespLoginUser;

/** MainActivity's home tab asks pages/navigator for its tabs and shows one HomeIndexFragment per tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Reassigned by coachMappingWithoutDataLeavesHomeUp; tearDown stops whichever server is
     * current.
     */
    private BackendServer server;

    /**
     * Deleted after each test; it holds the copy of the seed data that one test edits.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // System.nanoTime makes each test's token different.
        ApiManager.getInstance().setToken2("t-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The seed navigator (推荐, 跑步, 直播 with ids 1..3) becomes three pages in tab order. */
    @Test
    public void homeShowsOnePagePerBackendTab() throws Exception {
        List<HomeIndexFragment> pages = homePages(3);
        assertEquals(3, pages.size());
        String[] titles = {"推荐", "跑步", "直播"};
        for (int i = 0; i < 3; i++) {
            // Ids arrive as strings, so page i is expected to carry String.valueOf(i + 1): "1",
            // "2", "3".
            assertEquals(String.valueOf(i + 1), pages.get(i).getArguments().getString("id"));
            assertEquals(titles[i], pages.get(i).getArguments().getString("title"));
        }
    }

    /** The navigator request fails (nothing listens): home stays up with no pages instead of crashing. */
    @Test
    public void failedNavigatorRequestLeavesHomeWithoutPages() throws Exception {
        // The server is stopped before MainActivity is built, so the navigator request finds
        // nothing listening; homePages(1) never reaches one page, runs all 30 rounds and returns
        // an empty list.
        server.stop();
        assertEquals(0, homePages(1).size());
    }

    /** A signed-in account whose coach mapping comes back with no data still gets its home pages. */
    @Test
    public void coachMappingWithoutDataLeavesHomeUp() throws Exception {
        server.stop();
        SeedData.copyTo(data.getRoot());
        // Replaces the seed mapping file with the JSON literal null; the new server on the next
        // line serves this edited copy.
        Files.write(data.getRoot().toPath().resolve("coaches/mapping.json"), "null".getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data.getRoot()).start();
        ApiManager.apiHost = server.baseUrl();
        // Clears the token set in setUp before signing up.
        ApiManager.getInstance().setToken2("");
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser login) {
                ApiManager.getInstance().handleLogin(login);
            }

            @Override
            public void onFailed(int code, String msg, Object info) {
            }
        });
        // At most 50 rounds; handleLogin runs inside the callback, so isLoggedIn turns true once
        // sign-up has answered.
        for (int i = 0; !ApiManager.getInstance().isLoggedIn() && i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(3, homePages(3).size());
    }

    /** A home refresh that brings other devices binds the device banner's row again: it shows the new devices. */
    @Test
    public void reboundDeviceBannerShowsTheNewDevices() {
        // Kept in a local so the test can swap its items after the first layout.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        RecyclerView feed = deviceFeed(adapter, devicePages("跑步机"));
        // A new banner object with another device replaces the single row, and
        // notifyDataSetChanged makes the existing row bind again with it.
        adapter.setItems(Collections.singletonList(devicePages("划船机")));
        adapter.notifyDataSetChanged();
        layout(feed);
        assertEquals("划船机", deviceShown(feed, 0));
    }

    /** Paging through five device pages, the last page (drawn in a reused page view) shows its own device. */
    @Test
    public void eachDevicePageShowsItsOwnDevices() {
        RecyclerView feed = deviceFeed(new MultiTypeAdapter(), devicePages("跑步机", "动感单车", "椭圆机", "划船机", "跳绳"));
        ViewPager2 pager = pager(feed);
        // Pages 1 to 4 are selected without smooth scrolling, with a layout after each, so the
        // pager's inner list creates and recycles page views along the way.
        for (int i = 1; i < 5; i++) {
            pager.setCurrentItem(i, false);
            layout(feed);
        }
        assertEquals("跳绳", deviceShown(feed, 4));
    }

    /** One device per page, as HomeIndexFragment builds a "philips_kingkong" entry's pages. */
    private static IndexDataBean.IndexPhilipsKingkong devicePages(String... titles) {
        // Each page is a mutable list holding exactly one Item, with an empty action.
        List<List<IndexDataBean.IndexPhilipsKingkong.Item>> pages = new ArrayList<>();
        for (String title : titles) {
            IndexDataBean.IndexPhilipsKingkong.Item device = new IndexDataBean.IndexPhilipsKingkong.Item();
            device.title = title;
            device.action = "";
            pages.add(new ArrayList<>(Collections.singletonList(device)));
        }
        return new IndexDataBean.IndexPhilipsKingkong(pages);
    }

    private static RecyclerView deviceFeed(MultiTypeAdapter adapter, IndexDataBean.IndexPhilipsKingkong row) {
        // A plain Activity is enough to host the feed; the banner's binder takes it as its
        // context.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.register(IndexDataBean.IndexPhilipsKingkong.class, new IndexPhilipsKingkongViewBinder(home));
        adapter.setItems(Collections.singletonList(row));
        RecyclerView feed = new RecyclerView(home);
        feed.setLayoutManager(new LinearLayoutManager(home));
        feed.setAdapter(adapter);
        // Attaches the feed to the activity's window before the first layout.
        home.setContentView(feed);
        layout(feed);
        return feed;
    }

    /** The device title on the banner's page at the given position. */
    private static String deviceShown(RecyclerView feed, int page) {
        // ViewPager2's first child is its internal RecyclerView; findViewHolderForAdapterPosition
        // returns null for a page that is not laid out, which then fails on itemView.
        RecyclerView pages = (RecyclerView) pager(feed).getChildAt(0);
        View shown = pages.findViewHolderForAdapterPosition(page).itemView;
        return ((TextView) shown.findViewById(R.id.title_tv)).getText().toString();
    }

    /** The device banner's pager in the feed's one row. */
    private static ViewPager2 pager(RecyclerView feed) {
        // The feed's first child is the banner row; the first child of its R.id.banner view is
        // taken as the ViewPager2, so this depends on how the banner is built.
        return (ViewPager2) ((ViewGroup) feed.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Runs posted work first, then measures exactly 1080 by 1920 and lays out at that size, so the
     * row and page views exist for getChildAt and the view-holder lookups.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Builds MainActivity and polls up to 30 rounds, stopping early once at least the expected
     * number of pages shows.
     */
    private static List<HomeIndexFragment> homePages(int expected) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<HomeIndexFragment> pages = new ArrayList<>();
        for (int i = 0; i < 30 && pages.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
            // Checked every round, so HomeFragment must already exist right after setup.
            assertNotNull(home);
            // Cleared every round, so the result only holds the last round's pages; children are
            // only read once HomeFragment is added.
            pages.clear();
            if (home.isAdded()) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HomeIndexFragment) {
                        pages.add((HomeIndexFragment) f);
                    }
                }
            }
        }
        return pages;
    }
}
