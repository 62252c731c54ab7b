/*
 * Checks the JSON that JsBridgeApi.getToken gives a web page, once with a signed-in account and
 * once after clearAccount. setUp points ApiManager at a local BackendServer so that a real account
 * can be created. The token and user id must match the login applied with handleLogin, and the
 * device fields are present either way.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branenex.client.models.resp.RespLoginUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** What a web page learns about the signed-in user through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeApiTest {
    private BackendServer server;
    private ApiManager api;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSignedInUserGivesThePageItsTokenAndId() throws Exception {
        // An array slot lets the anonymous callback store the login, since captured locals must be
        // effectively final.
        final RespLoginUser[] login = new RespLoginUser[1];
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                login[0] = data;
            }

            // A failed creation stores nothing, so the wait below runs out its 10 seconds with
            // login[0] still null.
            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (login[0] == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs the callback, which Robolectric holds until then.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        api.handleLogin(login[0]);

        JSONObject token = new JSONObject(new JsBridgeApi().getToken());
        assertEquals(login[0].getAccessToken(), token.getString("token"));
        assertEquals(String.valueOf(login[0].getUser().getId()), token.getString("userId"));
        assertEquals("Android", token.getString("device_type"));
        // The vendor field is expected as other on the Robolectric device.
        assertEquals("other", token.getString("phone_vendor"));
    }

    @Test
    public void aSignedOutPageGetsNoToken() throws Exception {
        JSONObject token = new JSONObject(new JsBridgeApi().getToken());
        // The clearAccount in setUp leaves no account, so the token key is left out while
        // device_type stays.
        assertFalse(token.has("token"));
        assertTrue(token.has("device_type"));
    }
}
