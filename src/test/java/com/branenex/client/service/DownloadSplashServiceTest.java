/*
 * Starts the backend on a temporary folder, points the API layer at it and creates
 * DownloadSplashService, which must request the splash list and save it as JSON under the "splash"
 * preference. The list is served from splash.json in that folder, so the first test writes that
 * file before creating the service. The tests idle the main looper while they wait, so that
 * results posted there are handled.
 */
package com.branenex.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.branenex.client.models.pojo.SplashItem;
import com.branenex.frame.util.parser.JsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.api.ApiManager;
import app.util.PrefsUtils;
import backend.BackendServer;

/** The splash list the backend gives is kept in the preferences for the next start. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSplashServiceTest {
    /**
     * Each test gets a fresh folder, and the server reads its files from it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(data.getRoot()).start();
        // The config is cleared first, so that apiHost, set next, is the host the requests go to.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().init(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 10 ms per round, until the
     * preference is non-empty. If nothing was saved in time, it returns the empty string.
     */
    private String waitForCachedList() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        String saved = "";
        while (saved.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            saved = (String) PrefsUtils.get(context, "splash", "");
        }
        return saved;
    }

    @Test
    public void aVideoAlreadyDownloadedIsMarkedAndTheListCached() throws Exception {
        String media = server.baseUrl() + "/media/splash.mp4";
        Files.write(new File(data.getRoot(), "splash.json").toPath(),
                ("[{\"media\":\"" + media + "\",\"type\":\"video\",\"second\":3}]").getBytes(StandardCharsets.UTF_8));
        File dir = new File(context.getExternalCacheDir(), "splash");
        dir.mkdirs();
        // The file sits in the splash cache dir and is named after the md5 of the media URL plus
        // .mp4. The test relies only on the file's name and place, not on its three bytes.
        Files.write(new File(dir, DownloadSplashService.md5(media) + ".mp4").toPath(), new byte[]{1, 2, 3});

        // No start command is sent, so the request has to begin when the service is created.
        Robolectric.buildService(DownloadSplashService.class).create();

        List<SplashItem> cached = JsonUtil.getInstance().getGson().fromJson(waitForCachedList(),
                new TypeToken<List<SplashItem>>() { }.getType());
        assertEquals(1, cached.size());
        assertEquals(media, cached.get(0).getMedia());
        // The item's second value of 3 must be carried from the served item into the cached one.
        assertEquals(3, cached.get(0).getSecond());
        assertTrue(cached.get(0).isDownload());
    }

    @Test
    public void aFailedRequestKeepsTheCachedList() throws Exception {
        PrefsUtils.put(context, "splash", "[]");
        // Stopping the server makes the service's request fail.
        server.stop();

        Robolectric.buildService(DownloadSplashService.class).create();
        // After about half a second of idling, the earlier value must still be there: a failed
        // request leaves the cached list untouched.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[]", PrefsUtils.get(context, "splash", ""));
    }
}
