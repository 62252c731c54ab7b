/*
 * Covers workouts kept on the phone after a failed upload, from the records prompt through the
 * upload screen and back. setUp signs up and stores one playground run under "PlayGroundData_"
 * plus the user id through PrefsUtils. openRecordsCard opens the records and waits for their two
 * rows. openUpload taps the prompt, checks the for-result launch with request code 1001 and builds
 * UploadRecordActivity from that intent. The tests upload, tap twice, fail by stopping the server,
 * open with nothing kept, or hand result code 1002 back to the records so they reload to three
 * rows. One test keeps a SportData instead, opens MainActivity and runs its started services by
 * hand.
 */
package com.branenex.client.views.motion_record.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.service.AlarmService;
import com.branenex.client.service.IndexIntentService;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.models.resp.RespLoginUser;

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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * A workout kept on the phone because its upload failed is offered on the activity records
 * (spax://activities); its upload screen sends it, the backend keeps it and the records list it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRecordJobTest {

    /**
     * Started in setUp; failUpload stops it early, and tearDown stops it again.
     */
    private BackendServer server;
    /**
     * Set by openRecordsCard or directly by a test; openUpload reads it to find the launched
     * upload intent.
     */
    private ActivityController<AlnoTiaActivity> records;
    /**
     * Destroyed in tearDown before the records, since it was launched from them.
     */
    private ActivityController<UploadRecordActivity> upload;
    /**
     * Set in setUp after handleLogin, so the user id in it belongs to the account just created.
     */
    private String key;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        // a playground run whose upload failed, kept the way the run screens keep it
        PlayGroundReportBean run = new PlayGroundReportBean();
        run.setTitle("操场跑");
        // The expected texts later come from these values: 3000 shown as "3.00" and 210 as "210
        // kcal".
        run.setSeconds(1200);
        run.setDistance(3000);
        run.setCalorie(210);
        // Locale.US keeps the formatted digits ASCII whatever the default locale is.
        run.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        run.setEndTime(System.currentTimeMillis());
        key = "PlayGroundData_" + api.getUserId();
        // One run, so the prompt counts 1 and the upload screen lists a single item.
        PrefsUtils.putList(RuntimeEnvironment.getApplication(), key, Collections.singletonList(run));
    }

    @After
    public void tearDown() {
        if (upload != null) {
            upload.pause().stop().destroy();
        }
        if (records != null) {
            records.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void keptWorkoutIsUploadedAndListed() throws Exception {
        View card = openRecordsCard();
        TextView prompt = card.findViewById(R.id.tv_upload_prompt);
        // The first row, the cards row, shows the upload prompt while the run is kept.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlay_upload_record).getVisibility());
        assertEquals("您有 1 条运动数据未上传哦～", prompt.getText().toString());

        UploadRecordActivity screen = openUpload(card);
        RecyclerView list = screen.findViewById(R.id.records_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.upload).performClick();
        // The screen finishes once the upload succeeds; up to 100 rounds.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle();
        }
        assertTrue(screen.isFinishing());
        // A successful upload empties the list kept under the key.
        assertTrue(PrefsUtils.getList(screen, key, PlayGroundReportBean.class).isEmpty());

        // back on the records: the result makes them reload, with the run and without the prompt
        ShadowActivity shadow = shadowOf(records.get());
        // Hands result code 1002 to the records for the recorded launch;
        // getNextStartedActivityForResult also consumes that record.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1002, new Intent());
        // The records reload to three rows: the cards row, the month header and the uploaded run.
        RecyclerView rows = recordsList(3);
        layout(rows);
        // After the reload the kept list is empty, so the prompt is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rlay_upload_record).getVisibility());
        assertEquals("3.00", ((TextView) rows.getChildAt(2).findViewById(R.id.resultDistance)).getText().toString());
        assertEquals("210 kcal", ((TextView) rows.getChildAt(2).findViewById(R.id.resultCalorie)).getText().toString());
    }

    /** A second tap on upload while the workout is being sent does not send it again. */
    @Test
    public void secondTapWhileUploadingSendsTheWorkoutOnce() throws Exception {
        UploadRecordActivity screen = openUpload(openRecordsCard());
        // Two taps with no idle between them, so the second arrives while the first send is still
        // in flight.
        screen.findViewById(R.id.upload).performClick();
        screen.findViewById(R.id.upload).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle();
        }
        // Extra rounds let a second send, if one went out, finish before the records reload.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        ShadowActivity shadow = shadowOf(records.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1002, new Intent());
        // the run once: the list's two rows and the one workout
        recordsList(3);
    }

    /** An upload the server does not take leaves the workout listed on the upload screen to try again, with a toast. */
    @Test
    public void failedUploadKeepsTheWorkout() throws Exception {
        UploadRecordActivity screen = failUpload();
        assertEquals("1条记录上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());
        // The run stays listed so it can be sent again.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.records_recycler_view)).getAdapter().getItemCount());
        // The progress layout is hidden again after the failure.
        assertEquals(View.GONE, screen.findViewById(R.id.upload_progress_layout).getVisibility());
    }

    /** The workout whose upload failed is still kept on the phone once its upload screen is left. */
    @Test
    public void failedUploadStaysKeptAfterLeaving() throws Exception {
        UploadRecordActivity screen = failUpload();
        // Leaving through the discard button finishes the screen, and the run is still kept under
        // the key afterwards.
        screen.findViewById(R.id.discard_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("操场跑", PrefsUtils.getList(screen, key, PlayGroundReportBean.class).get(0).getTitle());
    }

    /**
     * With nothing left to send (the kept workout deleted after the records showed the prompt), the
     * upload screen lists nothing and its upload button is off: a tap sends nothing and stays.
     */
    @Test
    public void nothingKeptIsNotUploaded() throws Exception {
        View card = openRecordsCard();
        // Removed after the card already shows the prompt, so the upload screen opens with nothing
        // to send.
        PrefsUtils.remove(RuntimeEnvironment.getApplication(), key);
        UploadRecordActivity screen = openUpload(card);
        View button = screen.findViewById(R.id.upload);
        // The button is not selected when the list is empty; the tap is then followed by one idle
        // round.
        assertEquals(false, button.isSelected());
        button.performClick();
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.upload_progress_layout).getVisibility());
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(false, screen.isFinishing());
    }

    /**
     * A workout kept on the phone as "SportData" (where the earlier version kept a class whose upload failed) is
     * sent when the main screen opens, and listed; the main screen also starts the 10-second tick (AlarmService).
     */
    @Test
    public void workoutKeptAsSportDataIsSentWhenTheMainScreenOpens() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The playground list is removed so the only kept workout is the SportData one, which
        // makes three rows on the records later.
        PrefsUtils.remove(app, key);
        SportData kept = new SportData();
        kept.setTitle("椭圆机自由练");
        kept.setType("track");
        kept.setSeconds(900);
        kept.setDistance(2000);
        kept.setCalorie(120);
        kept.setStart_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // Stored as a single object under "SportData", not as a list.
        PrefsUtils.putObject(app, "SportData", kept);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The finally block destroys MainActivity even when an assertion fails.
        try {
            // the host's part: run the services the app started
            boolean ticks = false;
            // Drains the services MainActivity asked to start; each known one is built and started
            // with flags 0 and start id 1, while any other service is skipped.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                String name = started.getComponent().getClassName();
                if (name.equals(IndexIntentService.class.getName())) {
                    Robolectric.buildService(IndexIntentService.class, started).create().startCommand(0, 1);
                } else if (name.equals(AlarmService.class.getName())) {
                    Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
                    ticks = true;
                }
            }
            assertTrue("the 10-second tick is not started", ticks);
            // Running AlarmService leaves an alarm scheduled on the shadow AlarmManager.
            assertNotNull(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
            // Polls until the object under "SportData" is gone, which means it was sent.
            for (int i = 0; i < 100 && PrefsUtils.getObject(app, "SportData", SportData.class) != null; i++) {
                idle();
            }
            assertNull(PrefsUtils.getObject(app, "SportData", SportData.class));
        } finally {
            main.pause().stop().destroy();
        }
        // The records are opened after MainActivity is destroyed; the kept workout's distance of
        // 2000 appears as "2.00".
        records = Robolectric.buildActivity(AlnoTiaActivity.class,
                SchemeRouter2.getDestIntent(app, "spax://activities", "")).setup();
        RecyclerView rows = recordsList(3);
        layout(rows);
        assertEquals("2.00", ((TextView) rows.getChildAt(2).findViewById(R.id.resultDistance)).getText().toString());
    }

    /**
     * Stores the controller in records for openUpload and tearDown, waits for the two rows shown
     * before any workout is listed, and returns the first row, the cards row, after layout.
     */
    private View openRecordsCard() throws Exception {
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activities", "");
        records = Robolectric.buildActivity(AlnoTiaActivity.class, intent).setup();
        RecyclerView list = recordsList(2);
        layout(list);
        return list.getChildAt(0);
    }

    private UploadRecordActivity openUpload(View card) {
        card.findViewById(R.id.rlay_upload_record).performClick();
        // peek leaves the recorded launch in place, so a test can later take it with
        // getNextStartedActivityForResult when it hands back the result.
        ShadowActivity.IntentForResult next = shadowOf(records.get()).peekNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(1001, next.requestCode);
        assertEquals(UploadRecordActivity.class.getName(), next.intent.getComponent().getClassName());
        // Built from the launched intent itself, so the upload screen gets exactly the extras the
        // records passed.
        upload = Robolectric.buildActivity(UploadRecordActivity.class, next.intent).setup();
        return upload.get();
    }

    /** The upload screen after an upload that the server, gone, did not take. */
    private UploadRecordActivity failUpload() throws Exception {
        UploadRecordActivity screen = openUpload(openRecordsCard());
        server.stop();
        screen.findViewById(R.id.upload).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        return screen;
    }

    /** The records page's list once it holds the given number of rows. */
    private RecyclerView recordsList(int rows) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            for (Fragment page : records.get().getSupportFragmentManager().getFragments()) {
                RecyclerView list = page instanceof AlnoTiaFragment && page.getView() != null
                        ? page.getView().findViewById(R.id.recyclerView) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                    return list;
                }
            }
        }
        throw new AssertionError("no records page with " + rows + " rows");
    }

    /**
     * A height of 20000 lets every row lay out at once, so getChildAt indexes line up with adapter
     * positions.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Runs 100 ms of main-looper time, then sleeps 20 ms so the local server's answers on other
     * threads can post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
