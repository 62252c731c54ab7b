/*
 * Writes two course history rows through the app's DAO, reads them back by id, and checks that a
 * second insert with an id already stored fails and leaves one row. Every DAO call goes through
 * offMain, which runs it on a worker thread and blocks until it ends, so the calls stay in the
 * order written.
 */
package com.branenex.client.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zennovan.frame.baseui.mvp.View.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import health.coursehistory.AppDao;
import health.coursehistory.AppEntity;

/** The course history table: rows are kept by course id, newest first, and an id is stored once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * Runs one call on a new single-thread executor and waits for it. An exception thrown inside
     * comes back wrapped in ExecutionException, which the duplicate check below catches; the
     * executor is shut down even when the call fails.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void historyIsKeptByCourseIdAndAnIdIsStoredOnce() throws Exception {
        // The plain Application configured for this test is not a BaseApplication, so the test
        // assigns this static itself before the database is first asked for.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        final AppDao dao = AppDatabase.Companion.getInstance().getDao();
        offMain(() -> {
            dao.insert(new AppEntity("7_101", new Date(1000L), "{\"seconds\":60}", ""));
            dao.insert(new AppEntity("7_102", null, "{}", "55"));
            return null;
        });

        List<AppEntity> found = offMain(() -> dao.getByUserCourseId("7_101"));
        assertEquals(1, found.size());
        // The save time survives the round trip as 1000 ms, and a null save time comes back as
        // null.
        assertEquals(new Date(1000L), found.get(0).getSaveTime());
        assertNull(offMain(() -> dao.getByUserCourseId("7_102")).get(0).getSaveTime());

        boolean refused = false;
        try {
            // A second row with id 7_101 must fail; only an ExecutionException counts as the
            // refusal, and any other exception ends the test.
            offMain(() -> {
                dao.insert(new AppEntity("7_101", new Date(), "{}", ""));
                return null;
            });
        } catch (ExecutionException e) {
            refused = true;
        }
        assertTrue(refused);
        // The refused insert left the first row as the only one for that id.
        assertEquals(1, offMain(() -> dao.getByUserCourseId("7_101")).size());
    }
}
