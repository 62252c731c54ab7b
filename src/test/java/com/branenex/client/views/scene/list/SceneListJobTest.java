/*
 * Opens the scene list with an Intent shaped like the one the home feed's scene row builds, signed
 * in through a createUser account. It waits until the SceneListFragment's recycler holds the
 * seed's scenes for the one category, checks that the other category's scene is left out, and lays
 * the list out so a row can be read and tapped. The tap must start SceneDetailActivity with that
 * scene's id and the category id.
 */
package com.branenex.client.views.scene.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.bean.IndexModelSceneItem;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.scene.detail.SceneDetailActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** The scene list shows one category's scenes from the backend, and a tapped scene opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SceneListJobTest {

    /**
     * A fresh server per test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is cleared so that createUser in login() starts with no session from an
        // earlier test.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sceneListShowsTheCategoryAndOpensTheDetail() throws Exception {
        login();
        // the home feed's scene row hands its categories on as IndexModelSceneItemViewBinder does
        IndexModelSceneItem row = new Gson().fromJson(
                "{\"title\":\"实景跑\",\"type\":\"scene\",\"category\":[{\"id\":1000000,\"name\":\"跑步机\"}]}",
                IndexModelSceneItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneListActivity.class)
                .putExtra("type", row.getType())
                .putParcelableArrayListExtra("listCategory", row.getCategory());
        SceneListActivity activity = Robolectric.buildActivity(SceneListActivity.class, intent).setup().get();
        RecyclerView list = null;
        // Polls for up to 50 idle() calls until the fragment's recycler exists and holds at least
        // 2 items. The fragment is looked up again on every pass because it may be attached only
        // after setup.
        for (int i = 0; i < 50 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SceneListFragment) {
                    list = f.requireView().findViewById(R.id.recycler_view_2);
                }
            }
        }
        assertNotNull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // the two treadmill scenes of the seed; the bike one stays out
        assertEquals(2, ((SceneItemAdapter) list.getAdapter()).getData().size());
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null. The sizes are fixed at 1080×1920
        // so that at least the first row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("湖边晨跑", ((TextView) first.findViewById(R.id.textSceneName)).getText().toString());

        // The first row is scene 701, so the detail Intent must carry "701" as scene_id and the
        // category's 1000000 as type_id.
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SceneDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("scene_id"));
        assertEquals(1000000, next.getIntExtra("type_id", 0));
    }

    /**
     * Logs in as an account made by createUser, polling up to 100 idle() calls for the callback,
     * then installs it as the session through handleLogin.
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
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * 1 s of virtual looper time in ten 100 ms steps, with 20 ms of real sleep after each step so
     * the server's answers can arrive.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
