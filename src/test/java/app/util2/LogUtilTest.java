/*
 * Checks that logError records its message at Log.ERROR under the tag it was given.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** LogUtil hands each message on at its own level. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void errorIsLoggedAsError() {
        LogUtil.logError("LogUtilTest", "连接失败");
        // ShadowLog keeps every log call; the first entry for this tag is the one just written.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("LogUtilTest").get(0).type);
    }
}
