package com.branenex.client.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.SeedData;
import com.branenex.client.models.resp.RespLoginUser;

/** MainActivity's home tab asks pages/navigator for its tabs and shows one HomeIndexFragment per tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private BackendServer server;

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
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
            assertEquals(String.valueOf(i + 1), pages.get(i).getArguments().getString("id"));
            assertEquals(titles[i], pages.get(i).getArguments().getString("title"));
        }
    }

    /** The navigator request fails (nothing listens): home stays up with no pages instead of crashing. */
    @Test
    public void failedNavigatorRequestLeavesHomeWithoutPages() throws Exception {
        server.stop();
        assertEquals(0, homePages(1).size());
    }

    /** A signed-in account whose coach mapping comes back with no data still gets its home pages. */
    @Test
    public void coachMappingWithoutDataLeavesHomeUp() throws Exception {
        server.stop();
        SeedData.copyTo(data.getRoot());
        Files.write(data.getRoot().toPath().resolve("coaches/mapping.json"), "null".getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data.getRoot()).start();
        ApiManager.apiHost = server.baseUrl();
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
        for (int i = 0; !ApiManager.getInstance().isLoggedIn() && i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(3, homePages(3).size());
    }

    private static List<HomeIndexFragment> homePages(int expected) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<HomeIndexFragment> pages = new ArrayList<>();
        for (int i = 0; i < 30 && pages.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
            assertNotNull(home);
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
