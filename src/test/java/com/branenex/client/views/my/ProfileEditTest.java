package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.frame.util.parser.JsonUtil;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.setprofile.SetNickNameActivity;

/** J13: the profile screen's nickname row edits the account's nickname through its own screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private BackendServer server;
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
        server.stop();
    }

    /** A new nickname saved on its screen is kept by the backend and shown in the profile's row. */
    @Test
    public void newNicknameIsKeptAndShown() throws Exception {
        login();
        ProfileActivity profile = startProfile();
        RecyclerView list = profile.findViewById(R.id.my_profile_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SetNickNameActivity.class.getName(), request.intent.getComponent().getClassName());

        SetNickNameActivity edit = open(SetNickNameActivity.class, request.intent);
        EditText name = edit.findViewById(R.id.nick_name_edit);
        name.setText("跑者_7");
        edit.findViewById(R.id.device_text).performClick();
        idle();
        assertTrue(edit.isFinishing());
        shadowOf(profile).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        assertEquals("跑者_7", fetchProfile().getNickName());
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subtitle);
        assertEquals("跑者_7", row.getText().toString());
    }

    /** A nickname another account holds is refused on the edit screen, which stays open. */
    @Test
    public void takenNicknameIsRefused() throws Exception {
        String taken = login().getUser().getNickName();
        login();

        Intent intent = new Intent();
        intent.putExtra("user_info", JsonUtil.getInstance().toJson(ApiManager.getInstance().getUserProfile()));
        SetNickNameActivity edit = open(SetNickNameActivity.class, intent);
        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText(taken);
        edit.findViewById(R.id.device_text).performClick();
        idle();

        assertFalse(edit.isFinishing());
        assertEquals("昵称已被占用", ShadowToast.getTextOfLatestToast());
    }

    /** An empty nickname is refused on the edit screen before anything is sent: the screen stays, the old name stays. */
    @Test
    public void emptyNicknameIsRefused() throws Exception {
        String name = login().getUser().getNickName();
        ProfileActivity profile = startProfile();
        RecyclerView list = profile.findViewById(R.id.my_profile_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();

        SetNickNameActivity edit = open(SetNickNameActivity.class, request.intent);
        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText("  ");
        edit.findViewById(R.id.device_text).performClick();
        idle();

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(name, fetchProfile().getNickName());
    }

    private ProfileActivity startProfile() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.start(host);
        return open(ProfileActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private static UserProfile fetchProfile() throws Exception {
        final UserProfile[] profile = new UserProfile[1];
        ApiManager.getInstance().getProfileWithoutRecord(new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                profile[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; profile[0] == null && i < 20; i++) {
            idle();
        }
        return profile[0];
    }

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

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
