/*
 * Drives the profile screen and its edit screens under Robolectric against a stub backend that
 * each test starts from stubs/data. Most tests create and log in a fresh account, open
 * ProfileActivity from a plain host activity, click a row of my_profile_list and build the edit
 * screen from the intent the profile started for a result. Robolectric does not deliver results by
 * itself, so done and the nickname test hand each finished screen's result code and intent back to
 * the profile with receiveResult. Each value is then checked twice: from the backend through
 * fetchProfile and in the row's subtitle. Rows 1, 4, 5 and 6 hold the nickname, birthday, height
 * and weight.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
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
import com.branenex.client.views.setprofile.SetBirthdatActivity;
import com.branenex.client.views.setprofile.SetHeightActivity;
import com.branenex.client.views.setprofile.SetNickNameActivity;
import com.branenex.client.views.setprofile.SetWeightActivity;

/** The profile screen's rows edit the account's nickname, birthday, height and weight through their own screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Started in setUp and stopped in tearDown; its base URL becomes ApiManager.apiHost, and
     * uploadPaths reports the files it received.
     */
    private BackendServer server;
    /**
     * Every activity built through open is added here so tearDown can end it; a fresh list comes
     * with each test instance.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // ApiManager is a singleton shared by all tests, so its host and token are set again
        // before each one.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Activities are wound down before the server stops.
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
        // Position 1 is the nickname row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The edit screen is started for a result; this record keeps the intent that receiveResult
        // matches later.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SetNickNameActivity.class.getName(), request.intent.getComponent().getClassName());

        SetNickNameActivity edit = open(SetNickNameActivity.class, request.intent);
        EditText name = edit.findViewById(R.id.nick_name_edit);
        name.setText("跑者_7");
        // device_text is the save control on this screen.
        edit.findViewById(R.id.device_text).performClick();
        idle();
        // Finishing means the name passed the screen's checks and was saved.
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result to the profile, as the system would once it returns.
        shadowOf(profile).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        assertEquals("跑者_7", fetchProfile().getNickName());
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subtitle);
        assertEquals("跑者_7", row.getText().toString());
    }

    /** A nickname another account holds is refused on the edit screen, which stays open. */
    @Test
    public void takenNicknameIsRefused() throws Exception {
        // The first account's nickname is the one taken; the second login makes a different
        // account current.
        String taken = login().getUser().getNickName();
        login();

        Intent intent = new Intent();
        // The edit screen reads the current profile as JSON from the user_info extra, so it is
        // opened here without the profile screen.
        intent.putExtra("user_info", JsonUtil.getInstance().toJson(ApiManager.getInstance().getUserProfile()));
        SetNickNameActivity edit = open(SetNickNameActivity.class, intent);
        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText(taken);
        edit.findViewById(R.id.device_text).performClick();
        idle();

        // A refused name leaves the screen open, and the toast gives the reason.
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
        // The backend still holds the old name, so nothing was sent.
        assertEquals(name, fetchProfile().getNickName());
    }

    /**
     * Birthday, height and weight rows each open their ruler screen; the value dragged to there is kept by the
     * backend and shown in its row.
     */
    @Test
    public void bodyRowsEditTheirRulersAndAreKept() throws Exception {
        login();
        // the birthday the new-user guide keeps
        UserProfile guide = fetchProfile();
        guide.setBirthday("1995-06-15");
        // A null callback: the reply is not read, and idle only gives the update time to reach the
        // server.
        ApiManager.getInstance().updateProfile(guide, null);
        idle();
        ProfileActivity profile = startProfile();
        assertEquals("1995-06-15", row(profile, 4));
        // 170 and 60 are the height and weight a new stub account has.
        assertEquals("170", row(profile, 5));
        assertEquals("60", row(profile, 6));

        SetBirthdatActivity birthday = edit(profile, 4, SetBirthdatActivity.class);
        // One tick to the left raises the year by one, so the kept birthday moves one year later
        // with month and day unchanged.
        drag(birthday.findViewById(R.id.login_user_year), -1);
        done(profile, birthday);
        SetHeightActivity height = edit(profile, 5, SetHeightActivity.class);
        // the height ruler runs the other way: two steps to the left is 2 cm less
        drag(height.findViewById(R.id.login_user_height), -2);
        done(profile, height);
        SetWeightActivity weight = edit(profile, 6, SetWeightActivity.class);
        // Five ticks to the left add 5 kg: 60 becomes 65.
        drag(weight.findViewById(R.id.login_user_weight), -5);
        done(profile, weight);

        // Read back from the backend, so the rows' text and the server must agree.
        UserProfile kept = fetchProfile();
        assertEquals("1996-06-15", kept.getBirthday());
        assertEquals(168, kept.getHeight());
        assertEquals(65, kept.getWeight());
        assertEquals("1996-06-15", row(profile, 4));
        assertEquals("168", row(profile, 5));
        assertEquals("65", row(profile, 6));
    }

    /** A new account's birthday row opens the ruler at the birthday the account came with; the year dragged there is kept. */
    @Test
    public void newAccountsBirthdayIsEditedOnTheRuler() throws Exception {
        login();
        ProfileActivity profile = startProfile();
        SetBirthdatActivity birthday = edit(profile, 4, SetBirthdatActivity.class);
        drag(birthday.findViewById(R.id.login_user_year), -1);
        done(profile, birthday);

        String kept = fetchProfile().getBirthday();
        // A new account's birthday year is this year minus 30; one tick to the left adds one, so
        // the expected year is this year minus 29.
        assertEquals(java.time.LocalDate.now().minusYears(30).getYear() + 1, java.time.LocalDate.parse(kept).getYear());
        assertEquals(kept, row(profile, 4));
    }

    /** An account with no birthday yet: its birthday row opens the ruler at today's date. */
    @Test
    public void birthdayRowOpensWithoutABirthday() throws Exception {
        login();
        UserProfile guide = fetchProfile();
        // An empty birthday string is saved, so the ruler has no date to start from.
        guide.setBirthday("");
        ApiManager.getInstance().updateProfile(guide, null);
        idle();
        ProfileActivity profile = startProfile();
        SetBirthdatActivity birthday = edit(profile, 4, SetBirthdatActivity.class);
        // The month hint shows the current month as a number followed by " 月", so the ruler starts
        // at today.
        assertEquals(java.time.LocalDate.now().getMonthValue() + " 月",
                ((TextView) birthday.findViewById(R.id.login_user_birthday_month_hint)).getText().toString());
    }

    /** A picked photo goes to the cropper with a file of the app's to write to, and that file, not the crop folder, is uploaded. */
    @Test
    public void croppedAvatarUploadIsAskedForAFile() throws Exception {
        login();
        ProfileActivity profile = startProfile();
        ComponentName cropper = new ComponentName("com.android.camera", "com.android.camera.CropActivity");
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addDataType("image/*");
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(cropper, crop);
        // Acts as if the gallery returned a picked image by its content URI.
        profile.onActivityResult(ProfileActivity.SELECT_IMG_SYSTEM_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // Picking a photo must lead straight on to a crop requested with the crop request code.
        assertEquals(ProfileActivity.CROP_IMG_SYSTEM_REQUEST_CODE, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's own file provider, so the cropper writes into a file
        // the app owns.
        assertEquals(ProfileActivity.FILE_PROVIDER_VALUE, output.getAuthority());
        // The cropper returns an empty intent, so the app must upload the output file it chose
        // itself.
        profile.onActivityResult(ProfileActivity.CROP_IMG_SYSTEM_REQUEST_CODE, Activity.RESULT_OK, new Intent());
        // Waits up to 20 idle rounds for the upload to reach the stub server.
        for (int i = 0; server.uploadPaths().isEmpty() && i < 20; i++) {
            idle();
        }
        assertEquals(1, server.uploadPaths().size());
        String path = server.uploadPaths().get(0);
        // The path also serves as the failure message, and the check is that the upload is a file,
        // not a folder.
        assertFalse(path, new File(path).isDirectory());
    }

    private static String row(ProfileActivity profile, int position) {
        RecyclerView list = profile.findViewById(R.id.my_profile_list);
        // Measured and laid out 3000 px tall so holders exist for the rows used, up to position 6.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subtitle)).getText().toString();
    }

    private <T extends Activity> T edit(ProfileActivity profile, int position, Class<T> type) throws InterruptedException {
        // Called only for its layout side effect, so the row below has a view holder; the text it
        // returns is not used.
        row(profile, position);
        RecyclerView list = profile.findViewById(R.id.my_profile_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Checks that the row opened the expected screen before it is built.
        assertEquals(type.getName(), request.getComponent().getClassName());
        return open(type, request);
    }

    /** The screen's next button, its result handed back to the profile as the system would. */
    private static void done(ProfileActivity profile, Activity edit) throws InterruptedException {
        // login_button_next saves the value and finishes the screen.
        edit.findViewById(R.id.login_button_next).performClick();
        assertTrue(edit.isFinishing());
        // The edit screen's own start intent lets the shadow match this result to the profile's
        // pending request.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    /** A finger dragged across the ruler by whole ticks (8 dp each; negative is leftwards). */
    private static void drag(View ruler, int ticks) {
        // The distance in pixels is ticks × 8 dp × density: at density 2.0, -2 ticks is -32 px.
        float dx = ticks * 8 * ruler.getResources().getDisplayMetrics().density;
        // Down, move and up at the same height, 10 ms apart, starting at x = 500 so a leftward
        // drag stays on the view.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500 + dx, 10, 0));
    }

    private ProfileActivity startProfile() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The profile is launched from a plain host; Robolectric leaves its intent on the host's
        // shadow for open to build.
        ProfileActivity.start(host);
        return open(ProfileActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs create, start and resume, so the screen shows and has made its first
        // requests.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Gives those first requests time to reply before the screen is inspected.
        idle();
        return c.get();
    }

    private static UserProfile fetchProfile() throws Exception {
        final UserProfile[] profile = new UserProfile[1];
        // Reads the profile straight from the backend, not from the screen, so checks see what the
        // server kept.
        ApiManager.getInstance().getProfileWithoutRecord(new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                profile[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Up to 20 idle rounds; if no reply arrives the method returns null.
        for (int i = 0; profile[0] == null && i < 20; i++) {
            idle();
        }
        return profile[0];
    }

    private static RespLoginUser login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        // Creates a new account on each call, so two calls in one test give two different users.
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits up to 100 rounds, stopping as soon as the callback fills the slot.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        // Makes the new account the current session for the ApiManager calls that follow.
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Each round moves the main looper 100 ms of simulated time, then sleeps 20 ms so
            // replies from other threads can be queued; ten rounds make one simulated second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
